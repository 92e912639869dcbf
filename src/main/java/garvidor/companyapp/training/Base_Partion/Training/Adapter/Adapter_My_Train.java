/*
 * Fills RecyclerView rows of the item_trains_alltrains layout from a list of Obj_Data. Each row
 * gets its image, title, price label and parent title, and a tap opens Act_Training_Single for
 * that row's uuid. setData must supply the list before the RecyclerView asks for the item count.
 * Binding follows the same price codes as Adapter_Courses but has no progress section.
 */
package garvidor.companyapp.training.Base_Partion.Training.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import garvidor.companyapp.training.BaseModel.Obj_Data;
import garvidor.companyapp.training.Base_Partion.Training.Activity.Train_Single.Act_Training_Single;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Component.Number_Formater_Aln;
import garvidor.companyapp.training.Data.DbAdapter;
import garvidor.companyapp.training.R;

public class Adapter_My_Train extends RecyclerView.Adapter<Adapter_My_Train.ViewHolder>  {

    /**
     * The constructor needs only the context, which it also uses to build the preference helper
     * that supplies the image base URL.
     */
    public Context continst;
    public List<Obj_Data> listinfo;
    public ClsSharedPreference sharedPreference;
    public DbAdapter dbAdapter;
    public Number_Formater_Aln number_formater_aln;
    public Adapter_My_Train(Context continst , boolean white) {

        this.continst = continst;
        sharedPreference = new ClsSharedPreference(continst);
    }

    /**
     * Scratch field holding the price code of the row bound most recently.
     */
    public String price;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, final int viewType) {


        View view = LayoutInflater.from(continst).inflate(R.layout.item_trains_alltrains, parent, false);
        final ViewHolder vh = new ViewHolder(view);

        return vh;
    }

    @Override
    public int getItemCount() {
        // Calls size() on listinfo, which is null until setData has run.
        return listinfo.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        // A new formatter is built on every bind, and only the default price case uses it.
        number_formater_aln = new Number_Formater_Aln();
        // The image URL is the stored file base URL followed by the row's image path, with both
        // source and result kept in Glide's disk cache.
        Glide.with(continst)
                .load(sharedPreference.get_file_url()+listinfo.get(position).getImagePath())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.ic_placholder).dontAnimate()
                .into( holder.ivItemTrainsAllTrains);


        // The same screen-based sizing as Adapter_Courses.setSize: with a screen size of 1080, the
        // image is 360 wide and 270 high.
        ViewGroup.LayoutParams params = holder.ivItemTrainsAllTrains.getLayoutParams();
        params.width = Global.getSizeScreen(continst) /3 ;
        params.height = Global.getSizeScreen(continst) / 4;

        holder.ivItemTrainsAllTrains.setLayoutParams(params);


        holder.tvTitleItemTrainsAllTrains.setText(listinfo.get(position).getTitle());

        price = listinfo.get(position).getPrice();


        // "-1" and "-3" make the price INVISIBLE, so the row keeps its space. "0" and "-2" show
        // fixed labels, and any other string is formatted as an amount with a currency suffix.
        switch (price) {
            case "-1":
                holder.tvPriceItemTrainsAllTrains.setVisibility(View.INVISIBLE);
                break;
            case "0":
                holder.tvPriceItemTrainsAllTrains.setVisibility(View.VISIBLE);
                holder.tvPriceItemTrainsAllTrains.setText("رایگان");
                break;
            case "-2":
                holder.tvPriceItemTrainsAllTrains.setVisibility(View.VISIBLE);
                holder.tvPriceItemTrainsAllTrains.setText("پرداخت شده");
                break;
            case "-3":
                holder.tvPriceItemTrainsAllTrains.setVisibility(View.INVISIBLE);
                break;


            default:
                holder.tvPriceItemTrainsAllTrains.setVisibility(View.VISIBLE);
                holder.tvPriceItemTrainsAllTrains.setText(number_formater_aln.replaceEngToArb(number_formater_aln.GetMoneyFormat
                        (listinfo.get( position ).getPrice()))+" تومان");

                break;
        }

        // The holder field is named for a type, but it shows the row's parent title.
        holder.tvTypeItemTrainsAllTrains.setText(listinfo.get(position).getParent_title());



        // The row uuid is looked up through the position captured when the row was bound.
        holder.cl_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent;

                if (sharedPreference.get_Percent_Active()) {


                    intent = new Intent(continst, Act_Training_Single.class);

                } else {

                    intent = new Intent(continst, Act_Training_Single.class);
                }
                // Only product_uuid is passed. Unlike the Adapter_Courses path, no "type" extra is
                // added.
                intent.putExtra("product_uuid",listinfo.get(position).getUuid());
                continst.startActivity(intent);
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_item_trains_AllTrains)
        public ImageView ivItemTrainsAllTrains;
        @BindView(R.id.tv_title_item_trains_allTrains)
        public TextView tvTitleItemTrainsAllTrains;
        @BindView(R.id.tv_price_item_trains_allTrains)
        public TextView tvPriceItemTrainsAllTrains;
        @BindView(R.id.tv_parentTitle_item_trains_allTrains)
        public TextView tvTypeItemTrainsAllTrains;
        @BindView(R.id.cl_item)
        public CardView cl_item;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }


    }


    /**
     * Keeps the caller's list itself, so getData returns that same list and later changes to it
     * show up here.
     */
    public void setData(List<Obj_Data> data) {

        this.listinfo = data;
    }

    public List<Obj_Data> getData() {

        return listinfo;
    }
}
