/*
 * Empty fastjson TypeReference subclass for List<Insurant>; the insurance field is only stored.
 */
package nornezo.app.android;

import com.alibaba.fastjson.TypeReference;

import java.util.List;

import nornezo.android.data.Insurant;

/**
 * Subclass so fastjson keeps the generic List<Insurant> type at runtime.
 */
class InsurantListTypeReference extends TypeReference<List<Insurant>> {
    final DynamicInsurance insurance;

    InsurantListTypeReference(DynamicInsurance insurance) {
        this.insurance = insurance;
    }
}
