/**
 * Fourteen byte constants, each named after its own value, covering 0 through 14 with 8 absent;
 * they are not declared in numeric order, so CODE_FOUR, CODE_SEVEN, CODE_NINE and CODE_TEN come
 * last.
 */
public interface StateCodes
{
  public static final byte CODE_EMPTY = 0;
  public static final byte CODE_ONE = 1;
  public static final byte CODE_TWO = 2;
  public static final byte CODE_THREE = 3;
  public static final byte CODE_FIVE = 5;
  public static final byte CODE_SIX = 6;
  public static final byte CODE_ELEVEN = 11;
  public static final byte CODE_TWELVE = 12;
  public static final byte CODE_THIRTEEN = 13;
  public static final byte CODE_FOURTEEN = 14;
  public static final byte CODE_FOUR = 4;
  public static final byte CODE_SEVEN = 7;
  public static final byte CODE_NINE = 9;
  public static final byte CODE_TEN = 10;
}
