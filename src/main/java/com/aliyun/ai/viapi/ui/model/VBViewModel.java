/*
 * Builds the virtual-background card list and publishes it through LiveData. loadCardItems adds
 * the none card, the add card and one card for each bundled picture. If the background folder
 * holds any files, it then adds a divider and the user cards, sorted by BgImageNameComparator. It
 * reads the saved background name from shared preferences, marks the matching card selected, and
 * sets the list on the LiveData.
 */
package com.aliyun.ai.viapi.ui.model;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.ui.comparator.BgImageNameComparator;

import com.aliyun.ai.viapi.R$style;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import meta.uemapp.aisport.R;

/**
 * The cards of the virtual-background list: none, add, the bundled pictures and, after a divider,
 * the pictures the user added (the files kept in the background-image folder, newest first). The
 * card last chosen (kept by VbBackgroundLoadAction) is marked selected.
 */
public class VBViewModel extends AndroidViewModel {
    /** Bundled background pictures, by drawable name. */
    public static final String[] INNER_PICTURES = {"vb_inner_beach", "vb_inner_forest"};

    public final MutableLiveData<List<BaseVBItem>> baseCardItemLiveData = new MutableLiveData<>();

    public VBViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<List<BaseVBItem>> getBaseCardItemLiveData() {
        return baseCardItemLiveData;
    }

    public void loadCardItems(Context context) {
        List<BaseVBItem> items = new ArrayList<>();
        items.add(new VBNoneCardModel(R.drawable.ic_close, false));
        items.add(new VBAddCardModel(R.drawable.ic_human_segment, false));
        for (String name : INNER_PICTURES) {
            // getIdentifier returns 0 when no drawable has that name, and the card then has no
            // icon.
            int icon = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
            items.add(new VBInnerCardModel(icon, false, name, true, false));
        }
        List<BaseVBItem> userCards = new ArrayList<>();
        // listFiles returns null when the folder does not exist or is not a directory, which is
        // treated as having no user cards.
        File[] files = new File(R$style.getBgImageDir(context)).listFiles();
        if (files != null) {
            for (File file : files) {
                userCards.add(createUserCardItem(file.getAbsolutePath()));
            }
        }
        // The divider is added only when at least one user picture exists.
        if (!userCards.isEmpty()) {
            Collections.sort(userCards, BgImageNameComparator.instance);
            items.add(createDivideLineCardItem());
            items.addAll(userCards);
        }
        // When nothing has been saved, the default is NONE's card name.
        String chosen = context.getSharedPreferences("com.aliyun.ai.viapi.sp", 0)
                .getString("human_segment_vb_image_name", VBCardType.NONE.getCardName());
        // If no card matches the saved name, the first card, the none card, is selected.
        BaseVBItem selected = items.get(0);
        // The loop does not stop at the first match, so if several cards match, the last one is
        // selected.
        for (BaseVBItem item : items) {
            // User cards are matched by their file path; all other cards are matched by their
            // background name.
            String name = item.getType() == VBCardType.USER_CUSTOM_PIC ? item.getBgImagePath() : item.getBgImageName();
            if (name != null && name.equals(chosen)) {
                selected = item;
            }
        }
        selected.setSelected(true);
        // setValue must be called on the main thread, so loadCardItems must run there.
        baseCardItemLiveData.setValue(items);
    }

    public BaseVBItem createUserCardItem(String path) {
        return new VBUserCustomCardModel(0, true, path, new File(path).getName(), true, false);
    }

    public BaseVBItem createDivideLineCardItem() {
        return new VBDivideCardModel();
    }
}
