// Stand-in for Blaze3D's RenderPipeline: the stand-in renderer has only one way to draw a texture.
package com.mojang.blaze3d.pipeline;

public class RenderPipeline {
}
