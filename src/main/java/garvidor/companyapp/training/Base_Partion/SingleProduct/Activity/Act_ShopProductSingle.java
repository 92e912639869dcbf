package garvidor.companyapp.training.Base_Partion.SingleProduct.Activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Stand-in for the shop product page of the app, which lies outside these files: the lists and dialogs here only open it.
 */
public class Act_ShopProductSingle extends AppCompatActivity {
}
