/*
 * Creates shape objects from integer type codes. getNewShapeObject builds the built-in runner
 * shapes and hands any code it does not match, such as 3, to getStaticCustomClassObject.
 * getDynamicCustomClassObject compares the code against the custom-shape codes in Constant and
 * falls back to a SparkLineShape that receives the code. Each chopper it creates also bumps the
 * shared Constant.CHOPPER_ALIVE counter, so the helicopter loop sound starts only when that
 * counter is still -1.
 */
package com.garlevel.runner.customize;

import com.garlevel.helper.SoundController;
import com.garlevel.helper.SoundManager;
import com.garlevel.jetpack.Constant;
import com.garlevel.jetpack.model.AirMine;
import com.garlevel.jetpack.model.Chopper;
import com.garlevel.jetpack.model.RotateBall;
import com.garlevel.jetpack.model.SparkLineShape;
import com.garlevel.jetpack.model.Star;
import com.garlevel.runner.model.CircleShape;
import com.garlevel.runner.model.CustomShape;
import com.garlevel.runner.model.ImageShape;
import com.garlevel.runner.model.LineShape;
import com.garlevel.runner.model.RectangleShape;
import com.garlevel.runner.model.Shape;
import com.garlevel.runner.model.ShapeGroup;



public class Customize {
	/**
	 * Returns a fresh instance each call; the type codes are the constants declared on Shape.
	 */
	public static Shape  getNewShapeObject(int type){
		Shape shape = null;
		switch(type){
		case Shape.LINE_TYPE:
			shape = new LineShape();
			break;
		case Shape.CIRCLE_TYPE:
			shape = new CircleShape();
			break;
		case Shape.IMAGE_TYPE:
			shape = new ImageShape();
			break;
		case Shape.GROUP_TYPE:
			shape = new ShapeGroup();
			break;
		case Shape.RECTANGLE_TYPE:
			shape = new RectangleShape();
			break;	



		default://have to customize
			// Codes 3 and anything above 5 take this branch.
			shape = getStaticCustomClassObject(type);
		}
		
		return shape;
	}
	

	public static CustomShape getStaticCustomClassObject(int classType){
		CustomShape mCShape = null;
		
		return mCShape;
	}
	
	/**
	 * Each branch allocates a new object, so two calls never share one custom shape instance.
	 */
	public static CustomShape getDynamicCustomClassObject(int classType){
		CustomShape mCShape = null;
		
		if(classType == Constant.CUSTOM_SHAPE_STAR){
			mCShape = new Star();
		}
		else if(classType == Constant.CUSTOM_SHAPE_ROTATEBALL){
			mCShape = new RotateBall();
		}else if(classType == Constant.CUSTOM_SHAPE_CHOPER){ 
			// first chopper starts the propeller sound
			if (Constant.CHOPPER_ALIVE==-1)
			SoundController.soundPlayController(SoundManager.SOUND_HELICOPTER_LOOP);
			// The counter rises on every chopper, so a second chopper skips the sound start
			// because the counter is no longer -1.
			Constant.CHOPPER_ALIVE++;
			mCShape = new Chopper();
		}
		else if(classType == Constant.CUSTOM_SHAPE_AIR_MINE){
			mCShape = new AirMine();
		}
		else{
			// Any code not matched above becomes a SparkLineShape, which is given the code itself.
			mCShape = new SparkLineShape(classType);
		}
		
		return mCShape;
	}
	
}
