package com.lorritix.piano.model;

/**
 * 首页可展开列表里的作品：与 RecordInfo 同一份数据（RecordLoader 逐项复制，RecordListParser 直接解析成它）。
 */
public class MediaItem extends RecordInfo {
}
