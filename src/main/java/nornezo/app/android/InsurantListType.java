/*
 * Empty fastjson TypeReference subclass for List<InsurantInfo>; the confirm field is only stored.
 */
package nornezo.app.android;

import com.alibaba.fastjson.TypeReference;

import java.util.List;

import nornezo.android.data.InsurantInfo;

/**
 * Subclass so fastjson keeps the generic List<InsurantInfo> type at runtime.
 */
class InsurantListType extends TypeReference<List<InsurantInfo>> {
    final ConfirmInsurance confirm;

    InsurantListType(ConfirmInsurance confirm) {
        this.confirm = confirm;
    }
}
