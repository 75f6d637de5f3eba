import javax.microedition.lcdui.Graphics;

/** One scene that MainCanvas shows: it is started, updated each frame, painted and given the keys. */
public interface Drawable {
    void init();

    void release();

    /**
     * Called each frame to advance the scene's state.
     */
    void update();

    void paint(Graphics g);

    void onKeyPressed(int key);

    void onKeyReleased(int key);

    void onShow();

    void onHide();

    void onEvent(int event);
}
