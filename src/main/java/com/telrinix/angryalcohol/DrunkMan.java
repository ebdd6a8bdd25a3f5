/*
 * Moves a figure sideways from a tilt value each frame and knocks it down past either edge. While
 * walking, position advances by velocity times elapsed time plus positionChange; once fallen, only
 * fallTime grows.
 */
package com.telrinix.angryalcohol;

import com.telrinix.framework.DynamicGameObject;
import com.telrinix.framework.impl.GLGame;

public class DrunkMan extends DynamicGameObject {
	
	static int DRUNKMAN_WALKING =  0;
	static int DRUNKMAN_FELL_DOWN = 1;
	public float fallTime = 0;
	public float straightWalkTime = 0;
	
	int state;
	float positionChange;
	public DrunkMan(float x, float y, float width, float height)
	{
		super(x, y, width, height);
		position.set(x, y);
		velocity.set(0, 0);
		state = DRUNKMAN_WALKING;
		positionChange = 0;
	}
	
	public void update(float deltaTime, float accelX)
	{
		
		// accelX 4 gives 4/10*5 = 2 units per second.
		velocity.x = accelX/10*5;
		if(state == DRUNKMAN_WALKING)
		position.add(velocity.x * deltaTime + positionChange , velocity.y * deltaTime);
		else
		{
			fallTime +=deltaTime;
			straightWalkTime = 0;
		}
		
		if(position.x < 2)
		{
			// Clamping to exactly 2, or to 7.6 below, keeps the edge check from firing again on
			// later frames.
			position.x = 2;
			state = DRUNKMAN_FELL_DOWN;
			GLGame.vibratePhone.vibrate(250);
			Assets.playSound(Assets.fallSound, 1f);
		}
		if(position.x> 7.6f)
		{
			position.x = 7.6f;
			state = DRUNKMAN_FELL_DOWN;
			GLGame.vibratePhone.vibrate(250);
			Assets.playSound(Assets.fallSound, 1f);
		}
		
		straightWalkTime += deltaTime;
	}
}
