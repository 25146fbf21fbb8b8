package com.dravotia.org.featuresmalltown.network.rx;

//声明周期事件
public enum LifecycleEvent {
    /**
     * Order follows the activity lifecycle; OnDestroy is the default unbind point used by
     * LifecycleOperator.
     */
    OnCreate, /**
     * 创建
     */
    OnStart, /**
     * 显示
     */
    OnRestart, /**
     * 重新显示
     */
    OnReasume, /**
     * 覆盖显示
     */
    OnPause, /**
     * 隐藏
     */
    OnStop, /**
     * 隐藏
     */
    OnDestroy /**
     * 销毁
     */
    ;
}
