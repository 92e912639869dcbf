/*
 * Shows search results as a RecyclerView list, one row per Obj_Search with title, parent title, a
 * price label and a rounded thumbnail. setData must supply the list before the RecyclerView asks
 * for the item count, because getItemCount reads listinfo directly. A tap on a row picks its
 * target screen from two inputs: the row's type string, and the type_fragment value given to the
 * constructor. The row's uuid is then passed on as the "product_uuid" extra, and some routes reset
 * Global.nextLevel to 0.
 */
package garvidor.companyapp.training.Base_Partion.Search.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import garvidor.companyapp.training.Base_Partion.CourseNew.Activity.Act_Course_Single_New;
import garvidor.companyapp.training.Base_Partion.Search.model.Obj_Search;
import garvidor.companyapp.training.Base_Partion.SingleProduct.Activity.Act_ShopProductSingle;
import garvidor.companyapp.training.Base_Partion.Training.Activity.Train_Single.Act_Training_Single;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Component.Number_Formater_Aln;
import garvidor.companyapp.training.R;

public class Adapter_Search extends RecyclerView.Adapter<Adapter_Search.ViewHolder> {

    public Context continst;
    /**
     * Mode passed in by the creating screen; only 1 and 2 are handled in the click switch, so with
     * any other value "product" rows do nothing when tapped.
     */
    public int type;
    /**
     * Stays null until setData is called; getItemCount and every bind dereference it without a
     * check.
     */
    public List<Obj_Search> listinfo;
    public FrameLayout.LayoutParams layoutParams;
    public ClsSharedPreference sharedPreference;
    public Number_Formater_Aln number_formater_aln;
    /**
     * Written on each bind and read only within that same bind, so it holds the price of whichever
     * row was bound last.
     */
    public String price;

    public Adapter_Search(Context cont, int type_fragment) {
        this.continst = cont;
        type = type_fragment;
        number_formater_aln = new Number_Formater_Aln();
        sharedPreference = new ClsSharedPreference(cont);
    }

    /**
     * Returns the same list reference that setData stored, not a copy.
     */
    public List<Obj_Search> getData() {
        return listinfo;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(continst);
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = inflater.inflate(R.layout.item_trains_alltrains, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return listinfo.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        holder.tv_title.setText(listinfo.get(position).getTitle());
        holder.tv_category.setText(listinfo.get(position).getParentTitle());

        price = listinfo.get(position).getPrice();
        // Visibility is reset first because holders are recycled and an earlier row may have left
        // the label hidden.
        holder.tv_price_item_trains_allTrains.setVisibility(View.VISIBLE);
        // A String switch compares with equals, so the price must be non-null; "0" gets a fixed
        // label, while other values are money-formatted, have their digits converted by
        // replaceEngToArb, and get a currency suffix.
        switch (price) {
            case "0":
                holder.tv_price_item_trains_allTrains.setText("رایگان");
                break;
            case "-1":
                holder.tv_price_item_trains_allTrains.setVisibility(View.INVISIBLE);
            default:
                holder.tv_price_item_trains_allTrains.setText(number_formater_aln.replaceEngToArb(number_formater_aln.GetMoneyFormat(listinfo.get(position).getPrice())) + " تومان");
        }

        // The image URL is the stored file URL prefix joined to the row's image path; the
        // placeholder shows while loading, corners are rounded with a radius of 15 px, both source
        // and transformed images are cached on disk, and the fade-in is turned off.
        Glide
                .with(continst)
                .load(sharedPreference.get_file_url() + listinfo.get(position).getImage())
                .placeholder(R.drawable.ic_placholder)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(15)))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .into(holder.iv_train);


        // Sizes the thumbnail from Global.getSizeScreen: a value of 1080 gives 1080/3 = 360 wide
        // by 1080/4 = 270 high.
        ViewGroup.LayoutParams layoutParams = holder.iv_train.getLayoutParams();
        layoutParams.width = Global.getSizeScreen(continst) / 3;
        layoutParams.height = Global.getSizeScreen(continst) / 4;
        holder.iv_train.setLayoutParams(layoutParams);


        // The listener captures the position from bind time, so the list must be rebound after it
        // changes or a tap will read a stale index.
        holder.click_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getType must be non-null; rows whose type is neither "shopProduct" nor "product"
                // ignore taps.
                if (listinfo.get(position).getType().equals("shopProduct")){
                    Intent intent = new Intent(continst, Act_ShopProductSingle.class);
                    intent.putExtra("product_uuid", listinfo.get(position).getUuid());
                    continst.startActivity(intent);
                }else if (listinfo.get(position).getType().equals("product")) {

                    switch (type) {
                        case 1:
                            Intent intent;
                            if(sharedPreference.get_Percent_Active()){
                                intent = new Intent(continst, Act_Training_Single.class);
                            }
                            else {
                                intent = new Intent(continst, Act_Training_Single.class);
                            }
                            intent.putExtra("product_uuid", listinfo.get(position).getUuid());
                            continst.startActivity(intent);
                            // Reset after starting the activity, matching the course route in case
                            // 2.
                            Global.nextLevel = 0;
                            break;
                        case 2:
                            // A nextLevel of 1 opens the training screen with the extra "type" set
                            // to "course"; any other value opens the course screen instead.
                            if (listinfo.get(position).getNextLevel() == 1){
                                if(sharedPreference.get_Percent_Active()){
                                    intent = new Intent(continst, Act_Training_Single.class);
                                }
                                else {
                                    intent = new Intent(continst, Act_Training_Single.class);
                                }
                                intent.putExtra("product_uuid", listinfo.get(position).getUuid());

                                intent.putExtra("type", "course");
                                continst.startActivity(intent);
                            }else {
                                intent = new Intent(continst, Act_Course_Single_New.class);
                                intent.putExtra("product_uuid", listinfo.get(position).getUuid());
                                continst.startActivity(intent);
                                Global.nextLevel = 0;
                            }
                            break;
                    }
                }
            }
        });

    }

    /**
     * Only swaps the reference; the caller must notify the adapter so that visible rows rebind.
     */
    public void setData(List<Obj_Search> list) {
        listinfo = list;
    }


    /**
     * Its fields are filled by ButterKnife from ids in item_trains_alltrains, so the layout must
     * contain every bound id.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_item_trains_AllTrains)
        public ImageView iv_train;

        @BindView(R.id.tv_title_item_trains_allTrains)
        public TextView tv_title;

        @BindView(R.id.tv_parentTitle_item_trains_allTrains)
        public TextView tv_category;

        @BindView(R.id.tv_price_item_trains_allTrains)
        public TextView tv_price_item_trains_allTrains;

        @BindView(R.id.click_item)
        public RelativeLayout click_item;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


}
