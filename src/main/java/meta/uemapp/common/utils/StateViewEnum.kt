package meta.uemapp.common.utils

/**
 * HIDE    --->页面不显示
 * LOADING --->加载中
 * ERROR   --->加载出错
 * NO_DATA --->无数据
 */
enum class StateViewEnum {
    /**
     * A state of a page or view with loaded content; HIDE means nothing is shown.
     */
    HIDE, LOADING, ERROR, NO_DATA
}
