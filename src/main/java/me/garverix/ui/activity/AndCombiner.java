package me.garverix.ui.activity;

final class AndCombiner implements rx.c.f_2 {

  private static final AndCombiner INSTANCE = new AndCombiner();

  private AndCombiner() {
  }

  public static rx.c.f_2 getInstance() {
    return INSTANCE;
  }

  /**
   * Both results must be Boolean, or the cast fails.
   */
  @Override public Object a(Object result1, Object result2) {
    return ChangeMojorPhotoActivity.combineBooleanResults((Boolean) result1, (Boolean) result2);
  }
}
