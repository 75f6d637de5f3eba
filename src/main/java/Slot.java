public class Slot
{
  int kind = 0; int amount = 0;
  TextEntry effect = null;

  public Slot(int paramInt1, int paramInt2, TextEntry paramChoice) {
    this.kind = paramInt1; this.amount = paramInt2; this.effect = paramChoice;
  }
}
