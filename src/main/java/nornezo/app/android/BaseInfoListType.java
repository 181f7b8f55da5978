/*
 * Type token for parsing JSON arrays of ColumnItem with fastjson; the stored ConfirmInsurance is
 * not read by this class.
 */
package nornezo.app.android;

import com.alibaba.fastjson.TypeReference;

import java.util.List;

import nornezo.android.data.ColumnItem;

/**
 * Subclass so fastjson keeps the generic List<ColumnItem> type at runtime.
 */
class BaseInfoListType extends TypeReference<List<ColumnItem>> {
    final ConfirmInsurance confirm;

    BaseInfoListType(ConfirmInsurance confirm) {
        this.confirm = confirm;
    }
}
