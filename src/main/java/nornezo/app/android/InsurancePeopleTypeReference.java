/*
 * Subclasses fastjson's TypeReference so that the generic type List of Insurant stays available at
 * runtime for typed deserialization.
 */
package nornezo.app.android;

import com.alibaba.fastjson.TypeReference;

import java.util.List;

import nornezo.android.data.Insurant;

class InsurancePeopleTypeReference extends TypeReference<List<Insurant>> {

    final SelectInsurancePeople activity;

    InsurancePeopleTypeReference(final SelectInsurancePeople activity){
        this.activity=activity;
    }
}
