package garvidor.companyapp.training.BaseModel;

/**
 * Nothing in these files reads its members.
 */
public class Obj_Slider {
}
