/*
 * Shows a confirmation form for saving the game and returns to the main canvas after either
 * command. create only sets the canvas, and init must run before screen is shown.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

/** The screen where the game record is saved (MainCanvas state 9); both commands go back to the canvas. */
public class RecordScreen implements CommandListener {
    MainCanvas canvas;
    Displayable screen;
    Command saveCommand = new Command("Lưu", Command.OK, 1);
    Command backCommand = new Command("Trở về", Command.BACK, 2);

    static RecordScreen create(MainCanvas canvas) {
        RecordScreen record = new RecordScreen();
        record.canvas = canvas;
        return record;
    }

    void init() {
        Form form = new Form("Lưu trò chơi");
        // A mapId of -1 or more names the battle stage; lower values ask to save the camp.
        form.append(BattleScreen.mapId >= -1 ? "Lưu trận " + TextLookup.getStageName(BattleScreen.mapId) + " ?" : "Lưu doanh trại ?");
        form.addCommand(saveCommand);
        form.addCommand(backCommand);
        form.setCommandListener(this);
        screen = form;
    }

    public void commandAction(Command command, Displayable displayable) {
        if (command == saveCommand) {
            // The save result only picks the message; the display returns to the canvas in every
            // case.
            BattleScreen.addMessage(new GameSaveStore(canvas).save(false) ? "Đã lưu" : "Lưu thất bại");
        }
        canvas.midlet.display.setCurrent(canvas);
    }
}
