// Stand-in for the JMessage IM SDK, which no registry serves: the result callback of its calls.
package cn.jpush.im.api;

/**
 * Result of a JMessage call: status 0 is success, any other value is an error code with a
 * description. The stand-in always calls it on the main thread.
 */
public abstract class BasicCallback {

    public BasicCallback() {
    }

    /**
     * The flag is accepted as the app passes it; results still arrive on the main thread.
     */
    public BasicCallback(boolean isRunInUIThread) {
    }

    public abstract void gotResult(int status, String desc);
}
