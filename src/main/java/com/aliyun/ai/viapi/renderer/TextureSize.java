/*
 * Holds a mutable width and height pair that the constructor sets together.
 */
package com.aliyun.ai.viapi.renderer;

/**
 * texture实体类
 */
public class TextureSize {
	public int width;
	public int height;
	
	public TextureSize(int width,int height){
		this.width = width;
		this.height = height;
	}
}
