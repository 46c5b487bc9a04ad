/*
 * Lists wallet exchange records as rows showing title, amount, time and state. Each row is
 * inflated once, and its tagged view holder is reused whenever the list recycles the row.
 */
package com.teldero.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.micaihu.R;
import com.teldero.base.BaseListAdapter;
import com.teldero.bean.WalletExchangeItem;

import java.util.List;

public class WalletExchangeAdapter extends BaseListAdapter<WalletExchangeItem> {

    public WalletExchangeAdapter(List<WalletExchangeItem> list, Context context) {
        super(list, context);
    }

    @Override
    public View creatView(int position, View convertView, ViewGroup parent) {
        WalletViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new WalletViewHolder();
            convertView = inflater.inflate(R.layout.item_list_wallet_exchange, null);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.title);
            viewHolder.moneyView = (TextView) convertView.findViewById(R.id.money);
            viewHolder.timeView = (TextView) convertView.findViewById(R.id.time);
            viewHolder.stateView = (TextView) convertView.findViewById(R.id.state);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (WalletViewHolder) convertView.getTag();
        }
        WalletExchangeItem exchangeItem = data.get(position);
        // A null record skips binding, so a recycled row keeps the text it showed for its previous
        // record.
        if (exchangeItem != null) {
            viewHolder.titleView.setText(exchangeItem.getExchange_title());
            // The amount is shown with a plus sign and a literal .00 suffix; for example, an
            // amount of 50 appears as +50.00.
            viewHolder.moneyView.setText("+" + exchangeItem.getExchange_money()+".00");
            viewHolder.timeView.setText(exchangeItem.getExchange_timestamp());
            viewHolder.stateView.setText(exchangeItem.getExchange_type());
        }
        return convertView;
    }

    /**
     * Caches the four text views found at inflation, so later binds skip findViewById.
     */
    private class WalletViewHolder {
        public TextView titleView;
        public TextView moneyView;
        public TextView timeView;
        public TextView stateView;
    }

}
