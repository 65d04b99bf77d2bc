/*
 * Event object carrying one success flag, SUCC, which starts false.
 */
package xm.com.xiumi.module.login.domain;

public class ReceiveAllTypeEvent {
    public boolean SUCC = false;
}
