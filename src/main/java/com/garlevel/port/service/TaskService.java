/*
 * Background service that periodically asks the React Native side to refresh customer
 * configuration. On creation it schedules a timer task that first runs after two seconds and then
 * every hour. Each run stops if there is no session; otherwise it sends a message through
 * BackgroundTaskModule only when more than CUSTOMER_CONFIG_TASK has passed since the stored last
 * run time. Destroying the service cancels the timer.
 */
package com.garlevel.port.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.garlevel.port.constant.Constant;
import com.garlevel.port.module.BackgroundTaskModule;
import com.garlevel.port.utils.LogUtils;
import com.garlevel.port.utils.SystemUtils;

import java.util.Timer;
import java.util.TimerTask;

public class TaskService extends Service {

    private Timer timer = new Timer();
    private TaskService instance=null;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        CustomerConfigTask customerConfigTask = new CustomerConfigTask();
        //启动定时器2秒后开始任务，以后每隔1小时重复执行此任务。
        timer.schedule(customerConfigTask, 2000, 1000*60*60);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (timer != null) {
                timer.cancel();
            }
        }catch (Exception e){
            LogUtils.getInstance().error("serviceDestory-->"+e.toString());
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * 定时任务的使用
     */
    class CustomerConfigTask extends TimerTask {
        @Override
        public void run() {
            try {
                String sessionID = SystemUtils.getInstance().getSession();
                // Only an empty session string stops the run here.
                if("".equals(sessionID)){
                    Log.i("---->","session过期");
                    return;
                }
                long lastTaskRunTime = SystemUtils.getInstance().getCustomerConfigTaskTime();
                long currentTime = System.currentTimeMillis();
                //大于3个小时更新一次
                if(currentTime - lastTaskRunTime > Constant.CUSTOMER_CONFIG_TASK) {
                    // The time is stored before the message is sent, so if sending throws, the
                    // refresh is not retried until the threshold passes again.
                    SystemUtils.getInstance().setCustomerConfigTaskTime(currentTime);
                    BackgroundTaskModule.getInstance().sendMsgToRN("");
                }
            }catch (Exception e){
                LogUtils.getInstance().error(e.toString());
            }
        }
    }
}
