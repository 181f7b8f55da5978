package nornezo.android.tools.pager;

/**
 * 图标提供接口
 *
 */
public interface IconProvider {
    /**
     * 提供对应项目的图标资源ID
     * @param position 索引
     * @return 图标ID
     */
    int getPageIconResId(int position);
}
