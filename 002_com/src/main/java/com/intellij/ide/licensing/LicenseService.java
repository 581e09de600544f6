package com.intellij.ide.licensing;

// The licensing service: hands out the licence holder. Its static flag is toggled only on AgreementUpdater's
// off-normal path.
public class LicenseService {
  private static boolean flag;

  public static boolean isFlagSet() {
    return flag;
  }

  public static void setFlag(boolean value) {
    flag = value;
  }
}
