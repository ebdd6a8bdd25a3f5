package com.telrinix.angryalcohol;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;
import android.util.Log;

import com.telrinix.framework.FileIO;
import com.telrinix.framework.Game;
import com.telrinix.framework.impl.GLGame;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Textured quad drawn as a four-vertex triangle strip, with its texture repeated along the long
 * vertical side.
 */
public class GLSquare {	 
    Context glGame; 
    FileIO fileIO;
    public boolean useMipMapping = true;
    
    InputStream in=null;
       //The buffer holding the vertices 
       FloatBuffer fVertexBuffer; 
       //The buffer holding the texture coordinates 
       FloatBuffer mTextureBuffer; 
       
    /** Our texture pointer */ 
       int[] textures = new int[1];
      /**
       * Still 0 when textureCoord is built. Changing it later alters neither that array nor the
       * buffer filled from it.
       */
      float incrementTex ;
	float oldIdx;
	
	/**
	 * Must stay declared before textureCoord. Field initializers run in order, so if it came later
	 * its coordinates would read 0.
	 */
	float _numTextures = 120; 
       /** The buffer holding the indices */ 
       ByteBuffer mIndexBuff; 

       /** The initial vertex definition */ 
       float vertices[] = {  
              -2.0f,  2.0f, 0.0f,  
               2.0f,  2.0f, 0.0f, 
               -2.0f, -500.0f, 0.0f, 
               2.0f, -500.0f, 0.0f 
               }; 
    
       /** The initial texture coordinates (u, v) */    
       float textureCoord[] = { 
               0.0f, incrementTex,   
               1.0f,   incrementTex,  
               0.0f,  _numTextures+ incrementTex,  
               1.0f,  _numTextures + incrementTex}; 
       
    /** The initial color definition */ 
    byte maxColor=(byte)255; 
    byte[] color = {  
            maxColor, 0, 0, 0, 
            0, maxColor, 0, 0, 
            maxColor, 0, maxColor, 0, 
            0, maxColor,maxColor,0 
    }; 
       /** The initial indices definition */    
       byte indices[] = {0, 1, 2, 1, 2, 3 }; 
       long startTime;
       long timestamp = System.currentTimeMillis();
   	  long time = 0;
   	  ByteBuffer mColorBuff;
         //The constructor inits the buffers 
         public GLSquare() { 
             // Direct buffer in native byte order so GL can read it: 12 floats x 4 bytes = 48
             // bytes. The quad spans x -2 to 2 and y 2 down to -500.
             ByteBuffer byteBuffer = ByteBuffer.allocateDirect(vertices.length * 4); 
             byteBuffer.order(ByteOrder.nativeOrder()); 
             fVertexBuffer = byteBuffer.asFloatBuffer(); 
             fVertexBuffer.put(vertices); 
             fVertexBuffer.position(0); 
               
             // 8 floats x 4 bytes = 32 bytes. v runs 0 to 120 over the 502-unit height, so the
             // image tiles 120 times at about 4.18 units each.
             ByteBuffer tbb = ByteBuffer.allocateDirect(textureCoord.length*4); 
             tbb.order(ByteOrder.nativeOrder()); 
             mTextureBuffer = tbb.asFloatBuffer(); 
             Log.i("texture", "tex corrrrd "+ textureCoord);
             mTextureBuffer.put(textureCoord); 
             mTextureBuffer.position(0); 
           startTime = System.currentTimeMillis();
         } 
         
         /**
          * game must be a GLGame or the cast throws. Only this constructor sets glGame, which both
          * createAssetSquareTexture overloads need.
          */
         public GLSquare(Game game) { 
             ByteBuffer byteBuffer = ByteBuffer.allocateDirect(vertices.length * 4); 
             byteBuffer.order(ByteOrder.nativeOrder()); 
             fVertexBuffer = byteBuffer.asFloatBuffer(); 
             fVertexBuffer.put(vertices); 
             fVertexBuffer.position(0); 
               
             ByteBuffer tbb = ByteBuffer.allocateDirect(textureCoord.length*4); 
             tbb.order(ByteOrder.nativeOrder()); 
             mTextureBuffer = tbb.asFloatBuffer(); 
             Log.i("texture", "tex corrrrd "+ textureCoord);
             mTextureBuffer.put(textureCoord); 
             mTextureBuffer.position(0); 
           startTime = System.currentTimeMillis();
           this.glGame = (GLGame)game;
         } 
         
         /** 
          * The object own drawing function. 
          * Called from the renderer to redraw this instance 
          * with possible changes in values. 
          *  
          * @param gl - The GL Context 
          */ 
         public void draw(GL10 gl) { 
             //Set the face rotation 
             gl.glFrontFace(GL10.GL_CW); 
     
             //Point to our vertex buffer 
             gl.glEnableClientState(GL10.GL_VERTEX_ARRAY); 
             // Three floats per vertex. Stride 0 works because the buffer is tightly packed.
             gl.glVertexPointer(3, GL10.GL_FLOAT, 0, fVertexBuffer);
             // textures[0] must already hold a texture made by a create method in the same GL
             // context; until then it binds name 0.
             gl.glEnable(GL10.GL_TEXTURE_2D);
             gl.glEnable(GL10.GL_BLEND);
             // Standard alpha blending. GL_TEXTURE_2D and GL_BLEND stay enabled after draw
             // returns, so later drawing inherits them.
             gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        
             //Bind the texture 
               gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[0]);

             //Point to our buffers 
             gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, mTextureBuffer); 
             
             gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY); 
             // The vertex order top-left, top-right, bottom-left, bottom-right makes two triangles
             // covering the quad. Winding is clockwise only for this call and is set back to CCW
             // below.
             gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
             //Disable the client state before leaving 
             gl.glFrontFace(GL10.GL_CCW); 
             gl.glDisableClientState(GL10.GL_VERTEX_ARRAY); 
             gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY); 
           
         } 
                  
         /**
          * Loads a bitmap resource into a new texture name stored in textures[0], replacing any
          * earlier name there. The bitmap is recycled after texImage2D because GL keeps its own
          * copy.
          */
         public void createSquareTexture(GL10 gl, Context context, int textureId)

         { 
             //Get the texture from the Android resource directory 
             Bitmap	bitmap = BitmapFactory.decodeResource(context.getResources(), textureId);
             gl.glGenTextures(1, textures, 0); 
             gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[0]); 
                 //Create Linear Filtered Texture 
                 gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR); 
                 gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR); 
                //Different possible texture parameters, e.g. GL10.GL_CLAMP_TO_EDGE  
                gl.glTexParameterf(GL10.GL_TEXTURE_2D, 
                        GL10.GL_TEXTURE_WRAP_S, GL10.GL_REPEAT); 
                // GL_REPEAT on T is what makes v values up to 120 tile. Clamping would stretch the
                // edge row across the quad.
                gl.glTexParameterf(GL10.GL_TEXTURE_2D, 
                        GL10.GL_TEXTURE_WRAP_T, GL10.GL_REPEAT); 
                //Use the Android GLUtils to specify a two-dimensional texture image  
                //from our bitmap 
                GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);

               //Clean up 
              bitmap.recycle(); 
      } 
         /**
          * Same upload from an asset path. On IOException only the stack trace is printed and no
          * texture is generated, so textures[0] keeps its earlier value.
          */
         public void createAssetSquareTexture(GL10 gl, Context context, String dir)

         { 
             //Get the texture from the assets 
        	  fileIO = ((Game)glGame).getFileIO();
        	  try {
				in=fileIO.readAsset(dir);
             Bitmap bitmap = BitmapFactory.decodeStream(in); 
             in.close();
             gl.glGenTextures(1, textures, 0); 
             gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[0]); 
                 //Create Linear Filtered Texture 
                 gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR); 
                 gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR); 
               
                 //Different possible texture parameters, e.g. GL10.GL_CLAMP_TO_EDGE  
                 gl.glTexParameterf(GL10.GL_TEXTURE_2D, 
                         GL10.GL_TEXTURE_WRAP_S, GL10.GL_REPEAT); 
                 gl.glTexParameterf(GL10.GL_TEXTURE_2D, 
                         GL10.GL_TEXTURE_WRAP_T, GL10.GL_REPEAT); 
                 //Use the Android GLUtils to specify a two-dimensional texture image  
                 //from our bitmap 
                 GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
                 

               //Clean up 
              bitmap.recycle(); 
			} catch (IOException e) {
				e.printStackTrace();
			}
      } 
         /**
          * Same as the overload above, but without the Context parameter.
          */
         public void createAssetSquareTexture(GL10 gl, String dir)

         { 
             //Get the texture from the assets 
        	  fileIO = ((Game)glGame).getFileIO();
        	  try {
				in=fileIO.readAsset(dir);
             Bitmap bitmap = BitmapFactory.decodeStream(in); 
             in.close();
             gl.glGenTextures(1, textures, 0); 
             gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[0]); 
                 //Create Linear Filtered Texture 
                 gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR); 
                 gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR); 
               
                 //Different possible texture parameters, e.g. GL10.GL_CLAMP_TO_EDGE  
                 gl.glTexParameterf(GL10.GL_TEXTURE_2D, 
                         GL10.GL_TEXTURE_WRAP_S, GL10.GL_REPEAT); 
                 gl.glTexParameterf(GL10.GL_TEXTURE_2D, 
                         GL10.GL_TEXTURE_WRAP_T, GL10.GL_REPEAT); 
                 //Use the Android GLUtils to specify a two-dimensional texture image  
                 //from our bitmap 
                 GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
                 

               //Clean up 
              bitmap.recycle(); 
			} catch (IOException e) {
				e.printStackTrace();
			}
      } 
         
}
