package garvidor.companyapp.training.Base_Partion.CourseNew.Activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Stand-in for the single-course page of the app, which lies outside these files: the lists and dialogs here only open it.
 */
public class Act_Course_Single_New extends AppCompatActivity {
}
