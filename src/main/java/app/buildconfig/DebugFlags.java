package app.buildconfig;

/**
 * 调试开关
 */
public class DebugFlags {
    /** 数据库调试日志 */
    public static boolean debugEnabled = false;
}
