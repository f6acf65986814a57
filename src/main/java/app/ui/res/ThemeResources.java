package app.ui.res;

/**
 * 主题资源标识。
 */
public final class ThemeResources {
    /** 主题资源 ID。 */
    public static final int themeStyle = 0x7F0E0000;
}
