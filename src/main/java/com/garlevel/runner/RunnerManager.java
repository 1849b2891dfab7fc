/*
 * Streams level shapes into play as a horizontally scrolling camera reaches them, tracks which are
 * on screen, drops them once they scroll past the camera's left edge, and reports enter, leave,
 * collision and level-over events to one listener. A level file holds a shape catalogue followed
 * by per-level byte blocks; loadLevel reads one block, while loadQuickPlayLevel keeps every block
 * and chains randomly chosen ones end to end. readShape keeps at most one pending shape in
 * nextShape, and update inserts it once its left edge reaches the camera's right edge, then checks
 * each on-screen object for exit and hero collision, then applies queued additions and removals.
 * paint draws objects offset by the camera X from the last update.
 */
package com.garlevel.runner;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.runner.customize.Customize;
import com.garlevel.runner.model.AddedShape;
import com.garlevel.runner.model.CustomShape;
import com.garlevel.runner.model.EmptyCustom;
import com.garlevel.runner.model.Shape;
import com.garlevel.runner.model.ShapeGroup;
import com.garlevel.runner.util.Util;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Vector;

public class RunnerManager {
	
	
	/**
	 * Lazily created by getManager; all callers share this one instance and its state.
	 */
	private static RunnerManager manager;
	
	/**
	 * When false, update skips insertion, exit and collision checks and only applies queued
	 * additions and removals.
	 */
	public static boolean horizontalMovement = true;
	
	/**
	 * Shape catalogue read from the level file header, searched by findShape.
	 */
	private Vector shapeList;
	
	/**
	 * Next shape read from levelData but not yet on screen; null once the current block is
	 * exhausted.
	 */
	private AddedShape nextShape;
	
	/**
	 * Bytes of the current level block, from which readShape reads shapes in sequence.
	 */
	ByteArrayInputStream levelData;
	
	/**
	 * Scale applied to each shape as readShape reads it, so it must be set before a level is
	 * loaded.
	 */
	private static float portPercent;
	
	private int currentCamX;
	
	private Vector onScreenObjects ;
	
	/**
	 * Additions and removals are applied only at the end of update, after the collision loop.
	 */
	private Vector requestAddObject;

	private Vector requestRemoveObject;
	
	private RunnerListener listener ;
	
	/**
	 * Shape count from the 2-byte header of the current block; readShape stops once shapesConsumed
	 * reaches it.
	 */
	private int totalShapesAdded=0;
	
	private int shapesConsumed=0;
	
	
	/**
	 * One byte array per block of a quick-play file.
	 */
	private Vector quickPlayData ;
	
	private boolean isInQuickPlay=false;
	
	
	/**
	 * Set by readShape when a quick-play block runs out; the next update then starts a new block.
	 */
	private boolean startNewQuickPlaySession=false;
	
	/**
	 * Added to each shape's X so a new quick-play block continues after the objects already
	 * placed.
	 */
	private int quickPlayShiftX;
	
	/**
	 * Shapes whose catalogue id equals this are skipped during quick play.
	 */
	private int endShapeId;
	
	private RunnerManager(){
		shapeList = new Vector();
		onScreenObjects = new Vector();
		requestAddObject = new Vector();
		requestRemoveObject = new Vector();
		totalShapesAdded=0;
		shapesConsumed=0;
		quickPlayData= new Vector();	
		isInQuickPlay = false;
		startNewQuickPlaySession = false;
	}
	
	
	public static void setPortPercent(float portPercent) {
		RunnerManager.portPercent = portPercent;
	}

	 public static RunnerManager getManager() {
	        if (manager == null) {
	            manager = new RunnerManager();
	        }
	        return manager;
	    }
	 
	 public void reset(){
		 
	 }
	
	 /**
	  * Queued shapes are appended to onScreenObjects directly, without the cloning, custom-shape
	  * swap or listener call of insertObjectOnScreen.
	  */
	 public void addShapeDynamically(AddedShape addedShape){
		 requestAddObject.addElement(addedShape);
	 }
	 
	 /**
	  * A queued shape that has a parent is hidden rather than removed, since it lives inside its
	  * group.
	  */
	 public void removeAddedShape(AddedShape addedShape){
		 requestRemoveObject.addElement(addedShape);
	 }
	 
	public void setListener(RunnerListener listener) {
		this.listener = listener;
	}


	public RunnerListener getListener() {
		return listener;
	}


	public int getCurrentCamX() {
		return currentCamX;
	}


	public Vector getOnScreenObjects() {
		return onScreenObjects;
	}


	/**
	 * additionalX is set to minus the camera X so objects are drawn relative to the camera; both
	 * the placement and its shape must be visible.
	 */
	public void paint(Canvas g, Paint paintObject){
		int len = onScreenObjects.size();
		for (int i = 0; i < len; i++) {
			AddedShape shape = (AddedShape)onScreenObjects.elementAt(i);
			shape.setAdditionalX(-getManager().getCurrentCamX());
			shape.setAdditionalY(0);
			if(shape.getShape().isIsVisible() && shape.isIsVisible()){
			  shape.paint(g, paintObject);
			}
		}
	}
	
	
	public void insertObjectOnScreen(AddedShape addedShape){
		
		// A group is replaced by its clone before going on screen, so each placed instance gets
		// its own group object.
		if(addedShape.getShape() instanceof ShapeGroup){
			addedShape.setShape(((ShapeGroup) addedShape.getShape()).clone());
		}
		onScreenObjects.addElement(addedShape);
		
		// An EmptyCustom placeholder is swapped for a dynamically created custom object of its
		// class id, keeping the collidable flag; if none is returned the placeholder stays.
		if(addedShape.getShape() instanceof EmptyCustom){
			CustomShape newShape = Customize.getDynamicCustomClassObject(((CustomShape) addedShape.getShape()).getClassId());
			if(newShape!=null){
				newShape.setIsCollidable( addedShape.getShape().isIsCollidable());
			addedShape.setShape(newShape);
			} 
		}
		// Group children get the same swap, then the group's size is computed and reset against
		// this placement.
		if(addedShape.getShape() instanceof ShapeGroup){
			ShapeGroup group = (ShapeGroup)addedShape.getShape();
			Vector listAddedObjects = group.getShapeGroup();
			for(int i=0;i<listAddedObjects.size();i++){
				AddedShape object = (AddedShape) listAddedObjects.elementAt(i);
				if(object.getShape() instanceof EmptyCustom){
					CustomShape newShape = Customize.getDynamicCustomClassObject(((CustomShape) object.getShape()).getClassId());
					if(newShape!=null){
						newShape.setIsCollidable( object.getShape().isIsCollidable());
						object.setShape(newShape); 
					}
				}
			}
			group.calculateHeight(addedShape);
			group.calculateWidth(addedShape);
			group.reset(addedShape);
		}
		else if(addedShape.getShape() instanceof CustomShape){
			((CustomShape) addedShape.getShape()).reset();
		}
		// Cleared so the shape can report a fresh collision after entering.
		addedShape.setCollisionOccured(false);
		if(getListener()!=null){
			getListener().shapeEnteredInScreen(addedShape);
		}
	}
	
	
	public void update(int camX, int camY, int camWidth, int camHeight, int heroX,int heroY,int heroWidth,int heroHeight){
		this.currentCamX = camX;
		// The new block starts at the right edge of the last on-screen object: X 1200 with width
		// 300 shifts every new shape by 1500.
		if(startNewQuickPlaySession){
			
			AddedShape addedShape = (AddedShape) onScreenObjects.elementAt(onScreenObjects.size()-1);
			// Cleared before starting because readShape can set it again when the new block is
			// read.
			startNewQuickPlaySession=false;
			startNewQuickPlaySession(addedShape.getX()+addedShape.getShape().getWidth());
			
		}

		if(horizontalMovement){
			// Every consecutive shape that has entered is inserted in one frame; insertion stops
			// at the first shape not yet entered, so later shapes wait behind it whatever their
			// own X.
			if(nextShape!=null && isShapeEnteredInScreen(camX, camY, camWidth, camHeight, nextShape)){
				
			insertObjectOnScreen(nextShape);
			boolean shapeRead = readShape();
			boolean isEntered=true;
			
			while(isEntered == true && shapeRead == true)
			{
				if(isShapeEnteredInScreen(camX, camY, camWidth, camHeight, nextShape) == true)
				{
					insertObjectOnScreen( nextShape);
					shapeRead = readShape();
				}
				else
				{
					isEntered=false;
				}
			}
			
			}
			
			for(int i=0; i< onScreenObjects.size(); i++){
				AddedShape object = (AddedShape) onScreenObjects.elementAt(i);
				// Offsets are zeroed so the checks use world coordinates rather than the camera
				// offset paint set.
				object.setAdditionalX(0);
				object.setAdditionalY(0);
				int value = checkCollision(object, camX, camY, camWidth, camHeight, heroX, heroY, heroWidth, heroHeight);
				if(value<0){
					// -1 means the object left the vector, so the index steps back to avoid
					// skipping the element that shifted into its slot.
					i--;
				}
			}
		}
	
		// Queued additions arrive after this frame's checks, so they are first checked next frame.
		while(requestAddObject.size()>0){
			AddedShape addedShape = (AddedShape) requestAddObject.elementAt(0);	
			onScreenObjects.addElement(addedShape);
			requestAddObject.removeElementAt(0);
		}
		
		while(requestRemoveObject.size()>0){
			AddedShape addedShape = (AddedShape) requestRemoveObject.elementAt(0);
			if(addedShape.getParent()!=null){
				addedShape.setIsVisible(false);
			}else{
				onScreenObjects.removeElement(addedShape);
			}
			requestRemoveObject.removeElementAt(0);
		}
	}
	
	
	/**
	 * Returns -1 when the object was removed or a group child returned -1, otherwise 1.
	 */
	public int checkCollision(AddedShape object, int camX, int camY, int camWidth, int camHeight, int heroX,int heroY,int heroWidth,int heroHeight){
		if(object.getShape() instanceof ShapeGroup){
		// A group is removed as a whole only when the group itself is past the left edge.
		if(isOutSideOfScreen(camX, camY, camWidth, camHeight, object)){
			for(int i=0;i<onScreenObjects.size(); i++){
				if(onScreenObjects.elementAt(i).equals(object)){
					onScreenObjects.removeElementAt(i);
				}
			}
			if(getListener()!=null){
				getListener().shapeRemovedFromScreen(object);
			}
			// The level ends only after the last shape has been read from the stream, has
			// entered, and nothing is left on screen.
			if(getListener()!=null && shapesConsumed>=totalShapesAdded && nextShape==null && onScreenObjects.size()==0){
				getListener().levelOver();
			}
			return -1;
		}else{
			ShapeGroup group = (ShapeGroup)object.getShape();
			int size = group.getShapeGroup().size();
			for(int i=0;i<size;i++){
				AddedShape child = (AddedShape) group.getShapeGroup().elementAt(i);
				if(object.getShape() instanceof ShapeGroup){//needs to check
					// Children take the group's position as an offset, so their coordinates are
					// relative to the group.
					child.setAdditionalX(object.getX());
					child.setAdditionalY(object.getY());	
				}
				int value = checkCollision(child, camX, camY, camWidth, camHeight, heroX, heroY, heroWidth, heroHeight);
				if(value<0){
					return -1;
				}
			}
		}
		}else{
			if(isOutSideOfScreen(camX, camY, camWidth, camHeight, object)){
				
				// A group child off screen stays in place; its group decides removal.
				if(object.getParent()!=null){
					return 1;
				}
				
				for(int i=0;i<onScreenObjects.size(); i++){
					if(onScreenObjects.elementAt(i).equals(object)){
						onScreenObjects.removeElementAt(i);
					}
				}
				object.setCollisionOccured(false);
				if(object.getShape() instanceof ShapeGroup){
					((ShapeGroup)object.getShape()).reset(object);
				}
				if(getListener()!=null){
					getListener().shapeRemovedFromScreen(object);
				}
				if(getListener()!=null && shapesConsumed>=totalShapesAdded && nextShape==null && onScreenObjects.size()==0){
					getListener().levelOver();
				}
				return -1;
			}else{
				
				// A hero with zero width or height gets no collision test, nor do invisible or
				// non-collidable shapes.
				if(heroWidth>0 && heroHeight>0 && object.getShape().isIsCollidable() && object.getShape().isIsVisible()){
					
				// Yields the placement that was hit, which may be a group child, or null.
				AddedShape value = object.getShape().checkRelativeCollision(heroX, heroY, heroWidth, heroHeight, object);
				if(value!=null&& !value.isCollisionOccured()){
					if(getListener()!=null){
						// The flag is set only when a listener exists, so each hit is reported
						// once until the flag is cleared.
						value.setCollisionOccured(true);
						getListener().shapeCollisionOcurrent(value);
					}
				}
				}
			}
		}
		return 1;
	}
	
	public boolean isOutSideOfScreen(int camX, int camY, int camWidth, int camHeight, AddedShape addedShape){
		
		// Only the right edge against the camera's left edge counts: X 100, width 50, camX 151
		// gives 150 < 151, so outside.
		if(addedShape.getX()+addedShape.getShape().getWidth()+ addedShape.getAdditionalX() < camX){
			return true;
		}
		return false;
	}
	
	public boolean isShapeEnteredInScreen(int camX, int camY, int camWidth, int camHeight, AddedShape addedShape){
		
		// Entered once the left edge is within the camera's right edge: X 900, camX 400, camWidth
		// 500 gives 900 <= 900.
		if(addedShape.getX()+addedShape.getAdditionalX()<=(camX + camWidth)){
			return true;
		}
		return false;
	}
	
	
	
	/**
	 * Reads a 2-byte shape count and each shape's 1-byte code and data, then a 2-byte block count
	 * and 4-byte block sizes, skips the blocks before levelIndex and keeps that block; levelIndex
	 * must be below the block count.
	 */
	public void loadLevel(int levelIndex, InputStream is) throws Exception{
		// Quick-play state is cleared so readShape does not chain new blocks at the end of this
		// level.
		startNewQuickPlaySession = false;
		isInQuickPlay =false;
		quickPlayShiftX=0;
		shapeList.removeAllElements();
		onScreenObjects.removeAllElements();
		shapesConsumed=0;
		totalShapesAdded =0;
		int size = Util.read(is, 2);
		for (int i = 0; i < size; i++) {
			
			int shapeCode = Util.read(is, 1);
			Shape shape = Customize.getNewShapeObject(shapeCode);
			// Codes with no known shape become EmptyCustom with that class id, swapped later in
			// insertObjectOnScreen.
			if(shape ==null){
				shape = new EmptyCustom();
			}
			if(shape instanceof CustomShape){
				((CustomShape) shape).setClassId(shapeCode);
			}
			shape.deserilize(is);
			shapeList.addElement(shape);
		}
		
	
		int totalLines = Util.read(is, 2);
		
		int[] lineSize = new int[totalLines];
		for(int i=0;i<totalLines;i++){
			lineSize[i]= Util.read(is, 4);
		}
		DataInputStream lines = new DataInputStream(is);
		for (int i = 0; i <levelIndex; i++) {
			lines.skipBytes(lineSize[i]);
		}
		byte[] data = new byte[lineSize[levelIndex]];
		lines.readFully(data);
        levelData = new ByteArrayInputStream(data);
        
        // Each block starts with its own 2-byte shape count; readShape then preloads the first
        // shape as nextShape.
        totalShapesAdded = Util.read(levelData, 2);
		readShape();
		
		// The caller's stream is closed here.
		is.close();
		System.gc();
	}
	
	/**
	 * Reads the same header as loadLevel but keeps every block and starts with block 0.
	 */
	public void loadQuickPlayLevel(InputStream is, int endshapeId) throws Exception{
		startNewQuickPlaySession = false;
		isInQuickPlay =true;
		quickPlayShiftX=0;
		this.endShapeId = endshapeId;
		shapeList.removeAllElements();
		quickPlayData.removeAllElements();
		onScreenObjects.removeAllElements();
		shapesConsumed=0;
		totalShapesAdded =0;
		int size = Util.read(is, 2);
		for (int i = 0; i < size; i++) {
			
			int shapeCode = Util.read(is, 1);
			Shape shape = Customize.getNewShapeObject(shapeCode);
			if(shape ==null){
				shape = new EmptyCustom();
			}
			if(shape instanceof CustomShape){
				((CustomShape) shape).setClassId(shapeCode);
			}
			shape.deserilize(is);
			shapeList.addElement(shape);
		}
		
	
		int totalLines = Util.read(is, 2);
		
		int[] lineSize = new int[totalLines];
		for(int i=0;i<totalLines;i++){
			lineSize[i]= Util.read(is, 4);
		}
		DataInputStream lines = new DataInputStream(is);
		for (int i = 0; i <lineSize.length; i++) {
			
			byte[] data = new byte[lineSize[i]];
			lines.readFully(data);
			quickPlayData.addElement(data);
		}
		playNextQuickPlaySession(0);
		
		is.close();
		System.gc();
	}
	
	
	private void startNewQuickPlaySession(int extraX){
		try{
		// Reset before playNextQuickPlaySession sets the new block's count.
		shapesConsumed=0;
		quickPlayShiftX =extraX;
		int rand = com.garlevel.util.Util.getRandomNumber(0, quickPlayData.size());
		// Clamps to the last block: with 4 blocks a result of 4 becomes 3.
		if(rand>=quickPlayData.size()){
			rand = quickPlayData.size()-1;
		}
		playNextQuickPlaySession(rand);
		}catch (Exception e) {
			// On any failure block 1 is played instead.
			playNextQuickPlaySession(1);
		}
	}
	
	/**
	 * Errors are printed and swallowed, leaving the previous levelData and counts.
	 */
	private void playNextQuickPlaySession(int index){
		
		try{
		 levelData = new ByteArrayInputStream((byte[]) quickPlayData.elementAt(index));
		 
         totalShapesAdded = Util.read(levelData, 2);
		 readShape();
      }catch (Exception e) {
		e.printStackTrace();
	}
         
	}
	

	/**
	 * The placement is rescaled and, for a group, the group shape as well.
	 */
	public void portAddedShape(float percent, AddedShape addedShape) {
		addedShape.rescale(percent);
		if(addedShape.getShape() instanceof ShapeGroup){
			portShapeGroup( percent, (ShapeGroup)addedShape.getShape());
		}
		
	}
	
	public void portShapeGroup(float percent, ShapeGroup shapeGroup){
		shapeGroup.rescale(percent);
	}
	
	/**
	 * Returns true when a shape was read into nextShape; with a count of 3, the fourth call sets
	 * nextShape to null and returns false.
	 */
	public boolean readShape(){
		try{
			boolean isSuccess =true;
			if(shapesConsumed<totalShapesAdded){
				shapesConsumed++;
				nextShape = new AddedShape();
	        nextShape.deserilize(levelData);
	        if(nextShape.getShape() instanceof ShapeGroup){
	        	((ShapeGroup)nextShape.getShape()).calculateHeight(nextShape);
	        	((ShapeGroup)nextShape.getShape()).calculateWidth(nextShape);
	        }
			portAddedShape(portPercent, nextShape);
			nextShape.setX(nextShape.getX()+ quickPlayShiftX);
			// in quick play the end marker shape is skipped
			if(isInQuickPlay && nextShape.getShape().getId()==endShapeId){
				// If the marker was the block's last shape, this call sets nextShape to null and
				// requests a new session.
				isSuccess = readShape();
			}
			}else{
				nextShape =null;
				if(isInQuickPlay){
					startNewQuickPlaySession = true;
				}
				isSuccess = false;
			}
			return isSuccess;
		}catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	
	public Vector getShapeList() {
		return shapeList;
	}
	
	/**
	 * Linear search returning the first catalogue shape with the id, or null.
	 */
	public Shape findShape(int shapeId){
		for(int i=0;i<shapeList.size();i++){
			Shape object = (Shape) shapeList.elementAt(i);
			if(object.getId() == shapeId){
				return object;
			}
		}
		
		return null;
	}
	
}
