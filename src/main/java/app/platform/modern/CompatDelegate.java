/*
 * Chooses the random source by Android SDK level. Level 34 or higher, or a level that cannot be
 * read, gets Api34RandomSource; lower levels fall back to BaseRandomProvider's default. The level
 * is read once, by reflection, in a lazily loaded holder class.
 */
package app.platform.modern;

import app.platform.BaseRandomProvider;
import app.random.RandomSourceBase;
import app.random.platform.Api34RandomSource;

public class CompatDelegate extends BaseRandomProvider {
  // SDK level read by reflection; null when it cannot be read or is not positive.
  private static final class SdkVersionHolder {
    public static final SdkVersionHolder instance = new SdkVersionHolder();
    public static final Integer sdkInt;

    static {
      Integer version;
      try {
        // Reflection is used instead of a direct reference, so a runtime without android.os.Build
        // ends in the catch with a null level.
        Object rawValue = Class.forName("android.os.Build$VERSION").getField("SDK_INT").get(null);
        version = null;
        if(rawValue instanceof Integer) {
          version = (Integer)rawValue;
        }
      }
      catch(Throwable ignored) {
        version = null;
      }

      if(version != null && ((int)version) <= 0) {
        version = null;
      }

      sdkInt = version;
    }
  }

  // An unknown SDK level counts as new enough.
  private final boolean isSdkAtLeast(int value) {
    Integer v = SdkVersionHolder.sdkInt;
    return v == null || v.intValue() >= value;
  }

  @Override
  public RandomSourceBase createRandomSource() {
    if(this.isSdkAtLeast(34)) {
      return new Api34RandomSource();
    }
    return super.createRandomSource();
  }
}
