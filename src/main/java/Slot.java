/**
 * Bundles a kind code, an amount and an optional TextEntry effect.
 */
public class Slot
{
  int kind = 0; int amount = 0;
  TextEntry effect = null;

  public Slot(int kind, int amount, TextEntry effect) {
    this.kind = kind; this.amount = amount; this.effect = effect;
  }
}
