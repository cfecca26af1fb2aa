/*
 * Application subclass that stores itself in static fields at start-up, turns on push messaging
 * and the video and talk SDKs, and offers static access to itself. Its synchronized helpers save
 * and load login, account, guide, user-name and password data in private SharedPreferences files
 * named after a class's simple name. The user-name, password and guide helpers all share the file
 * named String, while login and account data live in files named LoginEntity and AccountEntity.
 * showToast draws a custom toast layout and skips a message identical to the last one shown within
 * two seconds.
 */
package com.gallavel.zhgd.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.hik.mcrsdk.MCRSDK;
import com.hik.mcrsdk.rtsp.RtspClient;
import com.hik.mcrsdk.talk.TalkClientSDK;
import com.hikvision.sdk.VMSNetSDK;
import com.gallavel.base.WBaseApplication;
import com.gallavel.sqlite.Const;
import com.gallavel.util.AppManagerUtil;
import com.gallavel.zhgd.R;
import com.gallavel.zhgd.entity.AccountEntity;
import com.gallavel.zhgd.entity.LoginEntity;

public class ZhgdApplication extends WBaseApplication implements Const,Thread.UncaughtExceptionHandler {
    /**
     * Null until onCreate runs; the static toast helpers inflate views and build toasts through
     * it.
     */
    public static Context _context;
    private static final String TAG = ZhgdApplication.class.getSimpleName();
    private static ZhgdApplication mApplication=null;
    private static String loginUid = null;
    /**
     * In-memory only and reset on every process start, unlike the guide flag that saveGuideState
     * persists.
     */
    private boolean isFirstStart = true;
    /**
     * Together with lastToast, records the last shown toast so showToast can drop repeats.
     */
    private static long lastToastTime;
    private static String lastToast = "";

    public static ZhgdApplication getInstance() {
        return mApplication;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so getInstance and context() return this object from here on.
        mApplication=this;
        _context=getApplicationContext();
        AppManagerUtil.getInstance();
        // 启动push推送
        JPushInterface.setDebugMode(true);
        // Push and the SDK libraries below are set up once here, since Application.onCreate runs
        // before any activity of the process is created.
        JPushInterface.init(this);

        MCRSDK.init();
        RtspClient.initLib();
        MCRSDK.setPrint(1, null);

        TalkClientSDK.initLib();

        VMSNetSDK.init(this);


    }

    public static synchronized ZhgdApplication context() {
        return (ZhgdApplication) _context;
    }

    public synchronized void saveLoginMessage(LoginEntity loginEntity) {
        if (loginEntity != null) {
            // The whole entity is saved as a single JSON string under loginEntity in the file
            // named LoginEntity; commit writes synchronously.
            SharedPreferences preferences = getSharedPreferences(loginEntity.getClass().getSimpleName(), MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            String mString = JSON.toJSONString(loginEntity);
            editor.putString("loginEntity", mString);
            editor.commit();
        }
    }

    public synchronized LoginEntity getLoginMessage() {
        SharedPreferences preferences = getSharedPreferences(LoginEntity.class.getSimpleName(), MODE_PRIVATE);
        // Written with fastjson but read back with Gson, so both must map the entity's fields the
        // same way; when nothing was saved, the empty default is handed to Gson.
        LoginEntity tEntity = new Gson().fromJson(preferences.getString("loginEntity", ""),LoginEntity.class);
        return tEntity;
    }

    /*保存用户账户信息*/
    public synchronized void saveUserMessage(AccountEntity accountEntity) {
        if (accountEntity != null) {
            // Each field is saved under its own key, and getUserMessage must read the same keys
            // and types back.
            SharedPreferences preferences = getSharedPreferences(accountEntity.getClass().getSimpleName(), MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt("accountId", accountEntity.getAccountId());
            editor.putInt("companyId", accountEntity.getCompanyId());
            editor.putInt("projectId", accountEntity.getProjectId());
            editor.putLong("createOn", accountEntity.getCreateOn());
            editor.putString("isDel", accountEntity.getIsDel());
            editor.putString("isVerify", accountEntity.getIsVerify());
            editor.putInt("orderby", accountEntity.getOrderby());
            editor.putString("password", accountEntity.getPassword());
            editor.putInt("staffId", accountEntity.getStaffId());
            editor.putString("state", accountEntity.getState());
            editor.putString("type", accountEntity.getType());
            editor.putString("username", accountEntity.getUsername());
            editor.putString("name", accountEntity.getName());
            editor.putInt("age", accountEntity.getAge());
            editor.putString("companyName", accountEntity.getCompanyName());
            editor.putString("headImg", accountEntity.getHeadImg());
            editor.putString("logo", accountEntity.getLogo());
            editor.putString("mobile", accountEntity.getMobile());
            editor.putString("position", accountEntity.getPosition());
            editor.putString("sex", accountEntity.getSex());
            editor.putString("staffType", accountEntity.getStaffType());
            editor.commit();
        }
    }

    public synchronized AccountEntity getUserMessage() {
        SharedPreferences preferences = getSharedPreferences(AccountEntity.class.getSimpleName(), MODE_PRIVATE);
        // A new entity is always returned, so with nothing saved the caller gets zeros and nulls
        // rather than null.
        AccountEntity tEntity = new AccountEntity();
        tEntity.setAccountId(preferences.getInt("accountId",0));
        tEntity.setAge(preferences.getInt("age",0));
        tEntity.setCompanyId(preferences.getInt("companyId",0));
        tEntity.setCompanyName(preferences.getString("companyName",null));
        tEntity.setCreateOn(preferences.getLong("createOn",0));
        tEntity.setHeadImg(preferences.getString("headImg",null));
        tEntity.setIsDel(preferences.getString("isDel",null));
        tEntity.setIsVerify(preferences.getString("isVerify",null));
        tEntity.setLogo(preferences.getString("logo",null));
        tEntity.setMobile(preferences.getString("mobile",null));
        tEntity.setName(preferences.getString("name",null));
        tEntity.setOrderby(preferences.getInt("orderby",0));
        tEntity.setPassword(preferences.getString("password",null));
        tEntity.setPosition(preferences.getString("position",null));
        tEntity.setProjectId(preferences.getInt("projectId",0));
        tEntity.setSex(preferences.getString("sex",null));
        tEntity.setStaffId(preferences.getInt("staffId",0));
        tEntity.setStaffType(preferences.getString("staffType",null));
        tEntity.setState(preferences.getString("state",null));
        tEntity.setType(preferences.getString("type",null));
        tEntity.setUsername(preferences.getString("username",null));
        return tEntity;
    }


    /******************保存APP引导页面是否需要进入*********************/
    public synchronized void saveGuideState(boolean isFirstStart) {
        // The file named after String is shared with saveUserName and savePassword.
        SharedPreferences preferences = getSharedPreferences(String.class.getSimpleName(), MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("isFirst", isFirstStart);
        editor.commit();
    }
    public synchronized Boolean getGuideState() {
        SharedPreferences preferences = getSharedPreferences(String.class.getSimpleName(), MODE_PRIVATE);
        // Reads false when the flag was never saved.
        return preferences.getBoolean("isFirst", false);
    }

    public synchronized void saveUserName(String userName) {
        if (userName != null) {
            // userName.getClass().getSimpleName() is String, so this writes to the same file
            // getUserName reads; a null name is ignored.
            SharedPreferences preferences = getSharedPreferences(userName.getClass().getSimpleName(), MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("username", userName);
            editor.commit();
        }
    }

    public synchronized String getUserName() {
        SharedPreferences preferences = getSharedPreferences(String.class.getSimpleName(), MODE_PRIVATE);
        // Gives an empty string when no name was saved.
        return preferences.getString("username", "");
    }

    public synchronized void savePassword(String password) {
        if (password != null) {
            // As with the user name, the file resolves to String and null input writes nothing.
            SharedPreferences preferences = getSharedPreferences(password.getClass().getSimpleName(), MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("password", password);
            editor.commit();
        }
    }

    public synchronized String getPassword() {
        SharedPreferences preferences = getSharedPreferences(String.class.getSimpleName(), MODE_PRIVATE);
        return preferences.getString("password", "");
    }

    public String getLoginUid() {
        return loginUid;
    }

    public void Logout() {
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
    }



    public String getMacAddress() {
        WifiManager wm = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        WifiInfo wi = wm.getConnectionInfo();
        // getMacAddress may return null when no address is available, and that is turned into an
        // empty string below.
        String macAddress = wi.getMacAddress();
        // 如果没有得到MAC地址 就制空
        if (macAddress == null) {
            macAddress = "";
        }
        return macAddress;
    }

    // 清除用户登录信息
    public  void cleanUserInfo(){
        // Clears only the LoginEntity file; account data, user name, password and the guide flag
        // stay.
        SharedPreferences preferences = getSharedPreferences(LoginEntity.class.getSimpleName(), MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        editor.commit();
    }

    public boolean isFirstStart() {
        return isFirstStart;
    }

    public void setFirstStart(boolean firstStart) {
        isFirstStart = firstStart;
    }
    //显示提示信息
    public static void showToastShort(String content){

        // Short duration, no icon and bottom placement.
        showToast(content, Toast.LENGTH_SHORT, 0, Gravity.BOTTOM);
    }

    /**显示提示信息
     * @param msg
     * @param duration
     * @param imgid 可以不加，传0就好
     * @param gravity
     */
    public static void showToast(String msg, int duration, int imgid, int gravity) {
        // Null or empty messages show nothing and leave the repeat-tracking state untouched.
        if (msg!=null && !msg.equalsIgnoreCase("")) {
            long cur = System.currentTimeMillis();
            // Example: the same text 1500 ms after the last one is dropped, after 2500 ms it
            // shows, and different text always shows; Math.abs also lets a clock set backwards
            // count as elapsed time.
            if (!(msg.equalsIgnoreCase(lastToast))
                    || (Math.abs(cur - lastToastTime) > 2000)) {
                //自定义布局的layout
                View layout = LayoutInflater.from(context()).inflate(R.layout.view_toast, null);
                ((TextView) layout.findViewById(R.id.title_tv)).setText(msg);
                // With imgid 0 the icon view is left as the layout defines it.
                if (imgid != 0) {
                    ((ImageView) layout.findViewById(R.id.icon_iv)).setImageResource(imgid);
                    ((ImageView) layout.findViewById(R.id.icon_iv)).setVisibility(View.VISIBLE);
                }
                Toast toast=new Toast(context());
                toast.setView(layout);
                // Only CENTER gets no vertical offset; any other gravity is shifted 35 pixels on
                // y.
                if (gravity==Gravity.CENTER) {
                    toast.setGravity(gravity, 0, 0);
                }else {
                    toast.setGravity(gravity, 0,35);
                }
                toast.setDuration(duration);
                toast.show();
                lastToast = msg;
                // The time is taken after show(), so the two-second window starts from this toast.
                lastToastTime = System.currentTimeMillis();
            }
        }
    }
}
