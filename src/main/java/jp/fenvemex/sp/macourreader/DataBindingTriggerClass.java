package jp.fenvemex.sp.macourreader;

/*
 *   <------- for data binding
 */

public class DataBindingTriggerClass {
}
