package garvidor.companyapp.training.Base_Partion.Course.Model;

/**
 * Nothing in these files reads its members.
 */
public class Obj_Model {
}
