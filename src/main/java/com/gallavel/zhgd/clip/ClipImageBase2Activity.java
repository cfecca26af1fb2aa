package com.gallavel.zhgd.clip;

/**
 * 供 H5 页面（WebActivity）选图上传的基类，流程同 ClipImageBaseActivity：页面调用时在 js 线程里
 * 创建 PopupWindows，弹出仍在 UI 线程；getDataImageView() 可返回 null（图片只上传，不显示）。
 */
public abstract class ClipImageBase2Activity extends ClipImageBaseActivity {
}
