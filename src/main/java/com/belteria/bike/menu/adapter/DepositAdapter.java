/*
 * Binds each deposit amount option to an item_deposit row, showing its value followed by the yuan
 * unit, through the list adapter base class.
 */
package com.belteria.bike.menu.adapter;

import android.content.Context;

import com.belteria.bike.R;
import com.belteria.bike.menu.model.SingleSelectionModel;
import com.xilada.xldutils.adapter.ListAdapter;
import com.xilada.xldutils.view.utils.ViewHolder;

import java.util.List;

/**
 * Class Description: 押金金额的适配器
 */
public class DepositAdapter extends ListAdapter<SingleSelectionModel> {

    private Context context;
    private List<SingleSelectionModel> list;

    public DepositAdapter(Context context, List<SingleSelectionModel> data) {
        super(context, data, R.layout.item_deposit);
        this.list = data;
        this.context = context;
    }

    @Override
    protected void onBind(int position, SingleSelectionModel data, ViewHolder holderHelper) {
        // Example: a model whose getData() yields 99 is shown as "99 元".
        holderHelper.setText(R.id.tv_money_number, data.getData() + " 元");

    }

}
