/*
 * Static logging facade. Each public entry point picks a level (verbose to assert), one of the
 * private JSON and XML kinds, or a file target, and passes its arguments to printLogByLevel,
 * printLog or printFile. Those helpers call wrapperContent, which reads the caller's frame from
 * the current thread's stack to build a default tag and a "[ (File.java:line)#method ] " header,
 * and turns the arguments into message text. The result then goes to BaseLog, JsonLogger,
 * XmlLogWriter or FileLogWriter. The static enabled, useDefaultTag and customTag fields are
 * shared, unsynchronized configuration set through setEnabled or setConfig.
 */
package com;

import android.text.TextUtils;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import androidx.annotation.Nullable;

import ru.belrolia.shared.log.klog.BaseLog;

public final class LogUtils {
    /**
     * Level codes are passed straight through to BaseLog.printDefault, and printLogByLevel treats the
     * values 1 through 6 as plain log lines.
     */
    public static final int      LEVEL_VERBOSE        = 1;
    public static final int      LEVEL_DEBUG          = 2;
    public static final int      LEVEL_INFO           = 3;
    public static final int      LEVEL_WARN           = 4;
    /**
     * This has the same value 4 as LEVEL_WARN, so either name selects the same switch branch.
     */
    public static final int      LEVEL_WARN_ALT       = 4;
    public static final int      LEVEL_ERROR          = 5;
    public static final int      LEVEL_ASSERT         = 6;
    /**
     * These kinds are reachable only through the json and xml methods, and printLogByLevel routes
     * them to JsonLogger and XmlLogWriter instead of BaseLog.
     */
    private static final int     LEVEL_JSON           = 7;
    private static final int     LEVEL_XML            = 8;
    public static final String   NULL_OBJECT_MESSAGE  = "Log with null object";
    private static final String  DEFAULT_TAG          = "KLog";
    private static final String  JAVA_SUFFIX          = ".java";
    public static final  String  LINE_SEPARATOR       = System.getProperty("line.separator");
    /**
     * This is the index into Thread.getStackTrace of the frame that gets reported. It depends on
     * the exact number of calls between the public method's caller and wrapperContent, so adding
     * or removing a wrapper layer shifts which frame appears in the header.
     */
    private static final int     STACK_DEPTH          = 5;
    /**
     * This smaller depth suits a call chain to wrapperContent that is one level shorter than
     * the other paths.
     */
    private static final int     STACK_DEPTH_ALT      = 4;
    private static final String  PARAM_LABEL          = "Param";
    private static final String  NULL_TEXT            = "null";
    private static final String  EXECUTE_TEXT         = "execute";
    /**
     * When true, the passed or derived tag is kept, falling back to DEFAULT_TAG if it is empty.
     * When false, every message uses customTag instead. setConfig sets both fields together.
     */
    private static       boolean useDefaultTag        = true;
    private static       String  customTag;
    /**
     * This master switch is checked by printLog, printLogByLevel, printFile and printStackTrace.
     */
    private static       boolean enabled              = true;

    /**
     * Logs the fixed text "execute" at debug level, so the header alone shows which method ran.
     */
    public static void logExecute() {
        printLog(null, EXECUTE_TEXT);
    }

    public static void logExecuteError() {
        printLogByLevel(LEVEL_ERROR, null, EXECUTE_TEXT);
    }

    public static void logExecuteWarn() {
        printLogByLevel(LEVEL_WARN, null, EXECUTE_TEXT);
    }

    public static void logExecuteDebug() {
        printLogByLevel(LEVEL_DEBUG, null, EXECUTE_TEXT);
    }

    public static void logExecuteInfo() {
        printLogByLevel(LEVEL_INFO, null, EXECUTE_TEXT);
    }

    public static void logExecuteVerbose() {
        printLogByLevel(LEVEL_VERBOSE, null, EXECUTE_TEXT);
    }

    public static void logExecuteWtf() {
        printLogByLevel(LEVEL_ASSERT, null, EXECUTE_TEXT);
    }

    public static void logObject(Object args) {
        printLog(null, args);
    }

    public static void logFormat(String format, Object... args) {
        printLog(format, args);
    }

    public static void verbose(Object message) {
        printLogByLevel(LEVEL_VERBOSE, null, message);
    }

    public static void verboseFormat(String format, Object... args) {
        printLogByLevel(LEVEL_VERBOSE, format, args);
    }

    public static void debug(Object message) {
        printLogByLevel(LEVEL_DEBUG, null, message);
    }

    public static void debugFormat(String format, Object... args) {
        printLogByLevel(LEVEL_DEBUG, format, args);
    }

    public static void info(Object message) {
        printLogByLevel(LEVEL_INFO, null, message);
    }

    public static void infoFormat(String format, Object... args) {
        printLogByLevel(LEVEL_INFO, format, args);
    }

    public static void warn(Object message) {
        printLogByLevel(LEVEL_WARN, null, message);
    }

    public static void warnFormat(String format, Object... args) {
        printLogByLevel(LEVEL_WARN, format, args);
    }

    public static void error(Object message) {
        printLogByLevel(LEVEL_ERROR, null, message);
    }

    public static void errorFormat(String format, Object... args) {
        printLogByLevel(LEVEL_ERROR, format, args);
    }

    public static void wtf(Object message) {
        printLogByLevel(LEVEL_ASSERT, null, message);
    }

    public static void wtfFormat(String format, Object... args) {
        printLogByLevel(LEVEL_ASSERT, format, args);
    }

    public static void printStackTraceLog() {
        printStackTrace();
    }

    /**
     * The JSON string goes to JsonLogger under the caller-derived tag. jsonWithTag passes an
     * explicit tag, which still gives way to customTag when useDefaultTag is false.
     */
    public static void json(String jsonFormat) {
        printLogByLevel(LEVEL_JSON, null, jsonFormat);
    }

    public static void jsonWithTag(String tag, String jsonFormat) {
        printLogByLevel(LEVEL_JSON, tag, jsonFormat);
    }

    public static void xml(String xmlFormat) {
        printLogByLevel(LEVEL_XML, null, xmlFormat);
    }

    public static void xmlWithTag(String tag, String xmlFormat) {
        printLogByLevel(LEVEL_XML, tag, xmlFormat);
    }

    /**
     * fileT is handed to FileLogWriter as the target directory, and the suffix is null.
     */
    public static void file(File fileT, Object message) {
        printFile(null, fileT, null, message);
    }

    public static void fileWithTag(String tag, File targetDirectory, Object message) {
        printFile(tag, targetDirectory, null, message);
    }

    public static void fileWithTagAndSuffix(String tag, File targetDirectory, String fileSuffix, Object message) {
        printFile(tag, targetDirectory, fileSuffix, message);
    }

    public static void setEnabled(boolean enabled) {
        LogUtils.enabled = enabled;
    }

    /**
     * A null or empty customTagName goes back to derived tags. Any other name replaces the tag of
     * every later message, including explicit tags from jsonWithTag, xmlWithTag and the file
     * methods.
     */
    public static void setConfig(boolean isOpenLog, @Nullable String customTagName) {
        LogUtils.enabled = isOpenLog;
        LogUtils.customTag = customTagName;
        LogUtils.useDefaultTag = TextUtils.isEmpty(customTagName);
    }

    /**
     * Unlike the console paths, this passes the header and the message to the writer as separate
     * values instead of concatenating them.
     */
    private static void printFile(String tagStr, File targetDirectory, String fileSuffix, Object objectMsg) {
        if (!enabled) {
            return;
        }

        String[] contents = wrapperContent(STACK_DEPTH, tagStr, objectMsg);
        String tag = contents[0];
        String msg = contents[1];
        String headString = contents[2];

        FileLogWriter.write(tag, targetDirectory, fileSuffix, headString, msg);
    }

    private static void printLog(String tagStr, Object... objects) {
        if (!enabled) {
            return;
        }

        String[] contents = wrapperContent(STACK_DEPTH, tagStr, objects);
        String tag = contents[0];
        String msg = contents[1];
        String headString = contents[2];

        // Every message from this path is logged at LEVEL_DEBUG, whatever public method led here.
        BaseLog.printDefault(LEVEL_DEBUG, tag, headString + msg);
    }

    private static void printStackTrace() {
        if (!enabled) {
            return;
        }

        // 获取StackTrace Info
        Throwable           throwable = new Throwable();
        StringWriter        sw        = new StringWriter();
        PrintWriter         pw        = new PrintWriter(sw);
        throwable.printStackTrace(pw);
        pw.flush();
        // Splitting on a newline followed by a tab puts the Throwable header first and then one
        // "at ..." entry per frame. For example, "java.lang.Throwable\n\tat A.b(A.java:3)" becomes
        // ["java.lang.Throwable", "at A.b(A.java:3)"].
        String[]            contents  = sw.toString().split("\\n\\t");
        StringBuffer        newsb     = new StringBuffer("\n");
        for (String content : contents) {
            // Frames whose text contains the fixed class prefix are dropped. The remaining pieces
            // are rejoined one per line after a leading newline.
            if (!content.contains("at " + LogUtils.class.getName())) {
                newsb.append(content);
                newsb.append("\n");
            }
        }

        // The whole trace is passed as a single message argument, so buildMessage returns it
        // unchanged.
        String[] strings = wrapperContent(STACK_DEPTH, null, newsb.toString());
        String   tag     =strings[0];
        String   msg     = strings[1];
        String   headStr = strings[2];

        BaseLog.printDefault(LEVEL_DEBUG, tag, headStr + msg);
    }


    private static void printLogByLevel(int type, String tagStr, Object... objects) {
        if (!enabled) {
            return;
        }

        String[] contents = wrapperContent(STACK_DEPTH, tagStr, objects);
        String tag = contents[0];
        String msg = contents[1];
        String headString = contents[2];

        // Plain levels get the header and message concatenated into one line. JSON and XML receive
        // them as separate arguments. Any other code is silently ignored.
        switch (type) {
            case LEVEL_VERBOSE:
            case LEVEL_DEBUG:
            case LEVEL_INFO:
            case LEVEL_WARN:
            case LEVEL_ERROR:
            case LEVEL_ASSERT:
                BaseLog.printDefault(type, tag, headString + msg);
                break;

            case LEVEL_XML:
                XmlLogWriter.write(tag, msg, headString);
                break;

            case LEVEL_JSON:
                JsonLogger.logJson(tag, msg, headString);
                break;

            default:
                break;
        }
    }


    /**
     * Returns {tag, message, header}. Every caller reads the array by position, so this order must
     * stay fixed.
     */
    private static String[] wrapperContent(int stackDepth, String tagStr, Object... objects) {
        StackTraceElement targetElement = Thread.currentThread().getStackTrace()[stackDepth];
        String className = targetElement.getClassName();
        // Keeps only the simple class name and appends ".java". Nested classes are then cut at the
        // first "$", so "a.b.Outer$Inner" first becomes "Outer$Inner.java" and then "Outer.java".
        String[] classNameInfo = className.split("\\.");
        if (classNameInfo.length > 0) {
            className = classNameInfo[classNameInfo.length - 1] + JAVA_SUFFIX;
        }

        if (className.contains("$")) {
            className = className.split("\\$")[0] + JAVA_SUFFIX;
        }

        String methodName = targetElement.getMethodName();
        int    lineNumber = targetElement.getLineNumber();

        // getLineNumber is negative when the line is unknown, so it is clamped and the header
        // shows 0.
        if (lineNumber < 0) {
            lineNumber = 0;
        }
        // An explicit tag wins over the file name. An empty result becomes DEFAULT_TAG, and a
        // configured customTag overrides both.
        String tag = (tagStr == null ? className : tagStr);

        if (LogUtils.useDefaultTag && TextUtils.isEmpty(tag)) {
            tag = DEFAULT_TAG;
        } else if (!LogUtils.useDefaultTag) {
            tag = customTag;
        }

        // A null array gives NULL_OBJECT_MESSAGE, while an array holding a single null element
        // gives "null".
        String msg = (objects == null) ? NULL_OBJECT_MESSAGE : buildMessage(objects);
        String headString = "[ (" + className + ":" + lineNumber + ")#" + methodName + " ] ";
        return new String[]{tag, msg, headString};
    }

    private static String buildMessage(Object... objects) {
        // Several arguments are numbered one per line after a leading newline. For example, ("a",
        // null) becomes "\nParam[0] = a\nParam[1] = null\n".
        if (objects.length > 1) {
            StringBuilder sbuilder = new StringBuilder();
            sbuilder.append("\n");
            for (int groupIndex = 0; groupIndex < objects.length; groupIndex++) {
                Object param = objects[groupIndex];
                if (param == null) {
                    sbuilder.append(PARAM_LABEL).append("[").append(groupIndex).append("]").append(" = ").append(NULL_TEXT).append("\n");
                } else {
                    sbuilder.append(PARAM_LABEL).append("[").append(groupIndex).append("]").append(" = ").append(param.toString()).append("\n");
                }
            }
            return sbuilder.toString();
        } else {
            Object first = objects.length > 0 ? objects[0] : null;
            return (first == null) ? NULL_TEXT : first.toString();
        }
    }

}
