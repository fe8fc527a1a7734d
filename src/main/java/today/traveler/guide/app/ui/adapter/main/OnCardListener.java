/*
 * Callback that receives, in one call, a list of maps from string keys to lists of
 * ActionTemplate.MultipleField values.
 */
package today.traveler.guide.app.ui.adapter.main;

import java.util.ArrayList;
import java.util.HashMap;

import today.traveler.guide.app.objects.ActionTemplate;

public interface OnCardListener {

    void onCardListener(ArrayList<HashMap<String, ArrayList<ActionTemplate.MultipleField>>> newMultipleFields);
}
