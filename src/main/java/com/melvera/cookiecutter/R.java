package com.melvera.cookiecutter;

public final class R {
  public static final class id {
    public static final int ivCrop = 0x7f090119;

    public static final int tvCancel = 0x7f090245;

    public static final int tvSave = 0x7f090246;

    public static final int tvTitle = 0x7f090249;
  }

  public static final class layout {
    public static final int activity_ciacho = 0x7f0c001e;
  }

  public static final class string {
    public static final int app_name = 0x7f100023;

    public static final int move_scale_your_photo = 0x7f10009a;
  }
}
