/*
 * Declares the activation form's view callbacks: uploaded image keys with their event code, loaded
 * areas and work types, and opening the main screen.
 */
package com.elvador.worker.activity.examine;

import com.app.lib.base.BaseView;
import com.elvador.worker.bean.AreaModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public interface ExamineContract {
    interface  ExamineView extends BaseView {
        void onImageUploaded(String key,int eventCode);
        void onAreasLoaded(ArrayList<AreaModel> areas);
        void onWorkersLoaded(List<Map<String,Object>> types);
        void openMain();
    }
}
