/*
 * Keeps the account's online flag in step with a 30-minute idle countdown, which ticks every 5
 * seconds on mHandler. Each tick reads the account's online value; while PrefModule's timing flag
 * is set it subtracts 5 seconds, and when the flag is cleared it restarts the countdown, sets the
 * flag again and asks for the user to be marked online if they were offline. When the countdown
 * runs out with the user online, it posts an offline request and pauses ticking until
 * outLineHandler gets the reply. Each status request is resent at most once, and the chain starts
 * on onStartCommand.
 */
package xm.com.xiumi.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;

import xm.com.xiumi.module.login.AccountModule;
import xm.com.xiumi.module.login.PrefModule;
import xm.com.xiumi.module.setting.request.ChangeOnLineStatusRequest;
import xm.com.xiumi.util.StringUtils;

public class OLService extends Service {


    /**
     * 自动转入离线时间间隔
     */
    private final static long OUTLINE_TIMING = 1800 * 1000;
    /**
     * 定时倒计时器
     */
    private long remainingTime = OUTLINE_TIMING;
    /**
     * 停止定时
     */
    private boolean stopTiming = false;
    /**
     * 重试机制
     */
    private boolean reTry_OutLine = true;
    /**
     * 重试机制
     */
    private boolean reTry_OnLine = true;
    /**
     * 转入离线状态的异步回调
     */
    private Handler outLineHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // what 10 is handled as success and any other value as failure.
            switch (msg.what){
                case 10:
                    // Updates the in-memory account so later ticks see the user as offline and, at
                    // the next zero, only restart the countdown without sending another offline
                    // request.
                    AccountModule.getModule().getAccount().online = "0";
                    break;
                default:
                    // reTry_OutLine is set true just before each countdown-driven offline request
                    // and flipped to false here, so a first failure is resent once and a second
                    // failure falls through to restart the timer.
                    if(reTry_OutLine){
                        ChangeOnLineStatusRequest request = new ChangeOnLineStatusRequest("0", outLineHandler);
                        request.doPostWithJson(ChangeOnLineStatusRequest.class.getSimpleName());
                        reTry_OutLine = !reTry_OutLine;
                        // the retry's reply restarts the timer
                        return;
                    }
                    break;
            }
            // The countdown is reset, and the check is restarted on every final reply, whether the
            // call succeeded or not.
            remainingTime = OUTLINE_TIMING;
            if(!stopTiming){
                mHandler.sendEmptyMessage(1);
            }
        }
    };
    /**
     * 转入在线状态异步回调
     */
    private Handler onLineHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Unlike outLineHandler, this reply does not restart ticking, because the tick that
            // sent the online request keeps scheduling itself.
            switch (msg.what){
                case 10:
                    AccountModule.getModule().getAccount().online = "1";
                    break;
                default:
                    // reTry_OnLine is reset to true just before each tick-driven online request,
                    // so a failure gets at most one resend.
                    if(reTry_OnLine){
                        ChangeOnLineStatusRequest request = new ChangeOnLineStatusRequest("1", onLineHandler);
                        request.doPostWithJson(ChangeOnLineStatusRequest.class.getSimpleName());
                        reTry_OnLine = !reTry_OnLine;
                    }
                    break;
            }
        }
    };
    /**
     * 定时器使用的回调
     */
    private Handler mHandler= new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Stays null if the account lookup throws, which the empty check below treats like a
            // missing value.
            String online = null;
            try {
                online = AccountModule.getModule().getAccount().online;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Returning here ends the tick chain without rescheduling; ticking resumes only on the
            // next onStartCommand or an outLineHandler reply.
            if(StringUtils.isEmpty(online)){
                return;
            }
            // A false flag makes this tick restart the countdown and set the flag back to true.
            if(PrefModule.getModule().getOLTiming()){
                // Each tick takes off the same 5 seconds used as the scheduling delay; from
                // 1,800,000 ms the countdown reaches exactly 0 after 360 ticks.
                remainingTime -= 5 * 1000;
            } else {
                if(StringUtils.isNotEmpty(online) && "0".equals(online)){
                    reTry_OnLine = true;
                    ChangeOnLineStatusRequest request = new ChangeOnLineStatusRequest("1", onLineHandler);
                    request.doPostWithJson(ChangeOnLineStatusRequest.class.getSimpleName());
                }
                remainingTime = OUTLINE_TIMING;
                PrefModule.getModule().setOLTiming(true);
            }
            // At or below zero, an online user is sent offline; any other online value just
            // restarts the countdown.
            if(remainingTime <= 0){
                if(StringUtils.isNotEmpty(online) && "1".equals(online)){
                    reTry_OutLine = true;
                    ChangeOnLineStatusRequest request = new ChangeOnLineStatusRequest("0", outLineHandler);
                    request.doPostWithJson(ChangeOnLineStatusRequest.class.getSimpleName());
                    // the offline callback restarts the timer
                    return;
                } else {
                    remainingTime = OUTLINE_TIMING;
                }
            }
            if(!stopTiming){
                // stopTiming only stops rescheduling, so a tick already queued before onDestroy
                // still runs once.
                mHandler.sendEmptyMessageDelayed(1, 5 * 1000);
            }
        }
    };
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null gives binding clients no interface; the service is driven only through
        // start commands.
        return null;
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start command replaces the pending tick with an immediate one, so repeated starts
        // keep a single tick chain.
        mHandler.removeMessages(1);
        mHandler.sendEmptyMessage(1);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        // Queued mHandler messages are not removed, and replies to requests already sent still
        // update the account.
        stopTiming = true;
        super.onDestroy();
    }

}
