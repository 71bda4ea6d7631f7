/*
 * Provides one shared, stateless comparator for sorting user custom background cards.
 */
package app.ui.comparator;

import com.aliyun.ai.viapi.ui.model.BaseVBItem;
import com.aliyun.ai.viapi.ui.model.VBUserCustomCardModel;

import java.util.Comparator;

/* Orders cards by background image name, descending. */
public final class BgImageNameComparator implements Comparator {
    public static final BgImageNameComparator instance = new BgImageNameComparator();

    public BgImageNameComparator() {
    }

    @Override
    public final int compare(Object o, Object o1) {
        BaseVBItem cardModel1 = (VBUserCustomCardModel) o;
        // Swapping the arguments (o1 against o) gives descending order: for "a" and "b", compare
        // returns a positive value, so "b" sorts first. Items of other types throw
        // ClassCastException.
        return ((VBUserCustomCardModel) o1).bgImageName.compareTo(cardModel1.bgImageName);
    }
}
