package LightR.JeffreyZhang;

/** 包含资源的ID值的支持类.
 */
public final class R {
public static final class attr {
}
public static final class drawable {
public static final int icon=0x7f020000;
}
}
