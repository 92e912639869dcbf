package garvidor.companyapp.training.Base_Partion.Main.Model;

/**
 * Nothing in these files reads its members.
 */
public class Obj_Carets {
}
