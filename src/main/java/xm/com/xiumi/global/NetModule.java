/*
 * Reports network connectivity through a lazily made singleton that holds the system
 * ConnectivityManager. getModule builds the instance once, and its constructor fetches the manager
 * through init. The query methods then read the active network or the state of one network type.
 * AbsJsonObjectRequest calls isAvailable before it sends a request.
 */
package xm.com.xiumi.global;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;

import xm.com.xiumi.app.App;
import xm.com.xiumi.base.Module;

public class NetModule implements Module{
    private static NetModule instance = null;

    private ConnectivityManager manager;

    public static NetModule getModule(){
        synchronized(NetModule.class){
            if(instance == null){
                instance = new NetModule();
            }
        }
        return instance;
    }

    private NetModule()
    {
        instance = this;
        init();
    }

    public String getName()
    {
        return NetModule.class.getName();
    }

    @Override
    public void init()
    {
        manager = (ConnectivityManager)App.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Override
    public void destroy()
    {

    }

    public boolean isAvailable(){
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // With no active network the call returns null, which counts as unavailable.
        return networkInfo == null ? false:networkInfo.isAvailable();
    }

    public boolean isWifiType(){
        boolean ret = false;
        NetworkInfo networkInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if(networkInfo != null){
            ret = networkInfo.getState() == State.CONNECTED;
        }
        return ret;
    }

    public boolean isMobileType(){
        boolean ret = false;
        NetworkInfo networkInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if(networkInfo != null){
            ret = networkInfo.getState() == State.CONNECTED;
        }

        // Mobile counts only when Wi-Fi is not also connected, so at most one of the two type
        // checks is true.
        return ret && !isWifiType();
    }
}
