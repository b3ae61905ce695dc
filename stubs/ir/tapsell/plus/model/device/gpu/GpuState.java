/*
 * Stand-in for the Tapsell Plus SDK core's GPU capabilities (the core is not in the tree): only a
 * field type of GpuInfo; nothing reads or fills it.
 */
package ir.tapsell.plus.model.device.gpu;

public class GpuState {
}
