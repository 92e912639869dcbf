package garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Login;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Stand-in for the sign-in page of the app, which lies outside these files: the lists and dialogs here only open it.
 */
public class Act_Login extends AppCompatActivity {
}
