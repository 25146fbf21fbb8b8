/*
 * Static registries of activities. One is a list that pushActivity fills without duplicates and
 * finishAllActivities empties; the other is a separate name-keyed map for finishing named screens.
 * The list is created lazily and set back to null after finishing, so removeActivity and
 * getActivityCount treat that state as empty. exitApp finishes the listed activities and then ends
 * the process.
 */
package com.dravotia.org.featuresmalltown.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 堆栈式管理Activity
 */
public class ActivityStack {
	private static ArrayList<Activity> activityList = null;

    private static Map<String,Activity> namedActivities = new HashMap<>();

    private ActivityStack() {}

    /**
     * 保存指定命名的Activity到map
     */
    public static void putActivity(String title,Activity activity){
        if(namedActivities == null){
            namedActivities = new HashMap<>();
        }
        // A second activity under the same title replaces the first; getActivity returns null for
        // an unknown title.
        namedActivities.put(title,activity);
    }

    public static Activity getActivity(String title){
        return namedActivities.get(title);
    }
    /**
     * 清退所有已指定命名的Activity
     */
    public static void finishAllNamedActivities(){
        // Entries are not removed after finishing, so the map keeps its activities until they are
        // overwritten.
        for(Map.Entry<String,Activity> entry:namedActivities.entrySet()){
            Activity activity = entry.getValue();
            if(activity!=null && !activity.isFinishing()){
				activity.finish();
			}
        }
    }

    /**
     * 强制清退所有已指定Activity
     */
    public static void forceFinishAllNamed(){
        // Unlike finishAllNamedActivities, this calls finish even on activities that are already
        // finishing.
        for(Map.Entry<String,Activity> entry:namedActivities.entrySet()){
            if(entry.getValue()!=null){
                entry.getValue().finish();
            }
        }
    }

	/**
	 * 添加Activity到堆栈
	 */
	public static void pushActivity(Activity activity){
		if(activityList==null){
			activityList = new ArrayList<Activity>();
		}
		if(!activityList.contains(activity)){
			activityList.add(activity);
		}
	}

	/**
	 * 移除Activity从堆栈
	 * 
	 * @return 是否移除成功，堆栈未启用时为false
	 */
	public static boolean removeActivity(Activity activity) {
		if (activityList == null) {
			return false;
		} else {
			return activityList.remove(activity);
		}
	}

	/**
	 * 获取当前Activity堆栈的Activity数量
	 */
	public static int getActivityCount(){
		int count = 0;
		if(activityList==null){
			count = 0;
		}else{
			count = activityList.size();
		}
		return count;
	}
	
	/**
	 * 结束所有Activity
	 */
	public static void finishAllActivities(){
		if (activityList != null && !activityList.isEmpty()) {
			for (Activity activity: activityList) {
				activity.finish();
			}
			activityList.clear();
			// Nulling the list makes the next pushActivity create a new one and makes
			// getActivityCount return 0.
			activityList = null;
		}
	}

	/**
	 * 退出应用程序
	 */
	public static void exitApp() {
		ActivityStack.finishAllActivities();
		int pid = android.os.Process.myPid();
		android.os.Process.killProcess(pid);
		System.exit(0);
	}

}
