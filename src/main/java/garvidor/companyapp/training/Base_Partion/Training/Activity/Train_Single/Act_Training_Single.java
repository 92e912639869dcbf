package garvidor.companyapp.training.Base_Partion.Training.Activity.Train_Single;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Stand-in for the single-training page of the app, which lies outside these files: the lists and dialogs here only open it.
 */
public class Act_Training_Single extends AppCompatActivity {
}
