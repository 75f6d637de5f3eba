import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Image;

/// <summary>
/// This class provides a wrapper for Image instances so we can manipulate their palettes.
/// </summary>
public final class PaletteImage {

	private Image image;

	private byte[] pixelData;

    private int pixelOffset;
    private int paletteEnd;
    private int pixelCount;

	private boolean dirty;

	private PaletteImage() {

	}

	/// <summary>
	/// Initialize an PaletteImage using a PNG image file.
	/// </summary>
	/// <param name="png">A byte array containing the PNG file data.</param>
	/// <returns>A new PaletteImage instance.</returns>
	public static PaletteImage fromBytes(byte[] png) {
		if (png == null)
			throw new NullPointerException();

		PaletteImage image = null;

        image = new PaletteImage();
    	// The caller's array is kept by reference, so later writes to it reach the image on the
    	// next rebuild.
    	image.pixelData = png;
    	image.parseChunks();
    	image.image = Image.createImage(image.pixelData, 0, image.pixelData.length);

		return image;
	}

	/// <summary>
	/// Attempt to load an image from a resource at a specified path.
	/// Currently only works with PNG files.
	/// </summary>
	/// <param name="path">The path to the resource.</param>
	/// <returns>A new PaletteImage instance.</returns>
	/// <throws>IOException</throws>
	public static PaletteImage fromResource(String path) throws IOException {
		if (path == null)
			throw new NullPointerException();

		PaletteImage image = null;

		InputStream stream = null;
		ByteArrayOutputStream buf = null;

		try {
			stream = PaletteImage.class.getResourceAsStream(path);
			// A missing resource is reported as IllegalArgumentException, not IOException.
			if (stream == null)
				throw new IllegalArgumentException();

			// skip the leading byte stored before the PNG data
			stream.read();
			buf = new ByteArrayOutputStream();

			int result;
			while ((result = stream.read()) != -1) {
				buf.write(result);
			}
		} catch (IOException e) {
			throw e;
		} finally {
			if (buf != null) {
				try {
					buf.close();
				} catch (IOException e) {
					// ignore
				}
			}

			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
					// ignore
				}
			}
		}

		// Closing a ByteArrayOutputStream has no effect, so its bytes are still readable here.
		image = fromBytes(buf.toByteArray());

		return image;
	}

	//region Public Methods

	/// <summary>
	/// Get the API-level Image object.
	/// </summary>
	public Image getImage() {
		// check if rebuilding is necessary
		if(dirty)
			rebuildImage();

		return image;
	}

	/// <summary>
	/// Sets all of the palette entries in the image.
	/// </summary>
	/// <param name="pixels">An array of colors in R8 G8 B8 format.</param>
	public void setPixels(int[] pixels) {
		if (pixels == null)
			throw new NullPointerException();
		if (pixels.length != pixelCount)
			throw new IllegalArgumentException();

		// Each entry is 3 bytes of R, G, B; bits above 24 in each color are ignored.
		for(int i = 0, j = pixelOffset; i < pixels.length; i++, j += 3)
        {
			pixelData[j] = (byte)((pixels[i] >> 0x10) & 0xFF);
			pixelData[j + 1] = (byte)((pixels[i] >> 0x08) & 0xFF);
			pixelData[j + 2] = (byte)((pixels[i]) & 0xFF);
        }

		dirty = true;
	}

	/// <summary>
	/// Returns the number of available indexed colors in the image.
	/// </summary>
	public int getPixelCount() {
		return pixelCount;
	}

	/// <summary>
	/// Sets the specified palette index to the provided color.
	/// </summary>
	/// <param name="pixelIndex">Index of palette entry to modify.</param>
	/// <param name="color">A color in R8 G8 B8 format.</param>
	public void setPixel(int pixelIndex, int color) {
		if (pixelIndex < 0 || pixelIndex >= pixelCount)
			throw new IllegalArgumentException();

        int i = pixelOffset + pixelIndex * 3;
		pixelData[i] = (byte)((color >> 0x10) & 0xFF);
		pixelData[i + 1] = (byte)((color >> 0x08) & 0xFF);
		pixelData[i + 2] = (byte)((color) & 0xFF);

		dirty = true;
	}

	/// <summary>
	/// Finds the first palette entry of the specified color and replaces it with the provided new color.
	/// </summary>
	/// <param name="original">The color to be replaced. RGB888.</param>
	/// <param name="newColor">The replacement color. RGB888.</param>
	public void replaceColor(int original, int newColor) {
		byte r = (byte)((original >> 0x10) & 0xFF);
		byte g = (byte)((original >> 0x08) & 0xFF);
		byte b = (byte)((original) & 0xFF);

        // Only the first matching entry changes. With no match, dirty is left as it was and no
        // rebuild happens.
        for(int i = 0, j = pixelOffset; i < pixelCount; i++, j += 3)
        {
			if((r != pixelData[j]) || (g != pixelData[j + 1]) || (b != pixelData[j + 2]))
				continue;

			pixelData[j] = (byte)((newColor >> 0x10) & 0xFF);
			pixelData[j + 1] = (byte)((newColor >> 0x08) & 0xFF);
			pixelData[j + 2] = (byte)((newColor) & 0xFF);
			dirty = true;
			break;
        }
	}

	/// <summary>
	/// Gets the color of the specified entry from the image palette.
	/// </summary>
	/// <param name="pixelIndex">The index of the palette entry to retrieve.</param>
	/// <returns>A color in R8 G8 B8 format.</returns>
	public int getPixel(int pixelIndex) {
		if (pixelIndex < 0 || pixelIndex >= pixelCount)
			throw new IllegalArgumentException();

        int i = pixelOffset + pixelIndex * 3;
		// The & 0xFF masks undo the sign extension of Java bytes.
		return (pixelData[i] & 0xFF) << 0x10 | (pixelData[i + 1] & 0xFF) << 0x08 | (pixelData[i + 2] & 0xFF);
	}
	//endregion

	//region Private Methods

	/// <summary>
	/// Recompiles the image from object data.
	/// </summary>
	private void rebuildImage() {
		// update crc and write data back

		updateChecksum();

		// A new Image replaces the old one; Images returned earlier do not see the change.
		image = Image.createImage(pixelData, 0, pixelData.length);

		dirty = false;

		// force old images to be collected ASAP
		System.gc();
	}

	/// <summary>
	/// Locates the PLTE chunk and records the palette offset, size and end.
	/// </summary>
	private void parseChunks() {
        // Starts after the 8-byte PNG signature.
        int pos = 8;
        boolean dirty = false;
        while (true) {
        	if (pixelData[pos + 4] == 'P'
        			&& pixelData[pos + 5] == 'L'
        			&& pixelData[pos + 6] == 'T'
        			&& pixelData[pos + 7] == 'E')
        		break;
        	// Each chunk is 4 length bytes, 4 type bytes, the data, then a 4-byte CRC. Example:
        	// IHDR with length 13 puts the next chunk at 8+8+13+4 = 33.
        	pos += 8 + readChunkLength(pos) + 4;
        }

        int palLength = readChunkLength(pos);

        // Example: a palette length of 48 gives 16 entries. pixelOffset is where the entries
        // start, and paletteEnd is where the chunk CRC starts.
        pixelCount = palLength / 3;
        pixelOffset = pos + 8;
        paletteEnd = pos + 8 + palLength;
	}

	private int readChunkLength(int pos) {
        // The length field is a big-endian 32-bit value.
        int length = (pixelData[pos] & 0xFF) << 24 | (pixelData[pos + 1] & 0xFF) << 16 | (pixelData[pos + 2] & 0xFF) << 8 | pixelData[pos + 3] & 0xFF;
        return length;
    }

	/// <summary>
	/// Calculates the crc32 checksum of the palette chunk and writes it to the file.
	/// </summary>
	private void updateChecksum() {
        // The PNG CRC covers the chunk type and data, so it starts 4 bytes before the entries. It
        // is stored big-endian.
        int crc = Crc32.checksum(pixelData, pixelOffset - 4, pixelCount * 3 + 4);
		pixelData[paletteEnd] = (byte)((crc >> 24) & 0xFF);
		pixelData[paletteEnd + 1] = (byte)((crc >> 16) & 0xFF);
		pixelData[paletteEnd + 2] = (byte)((crc >> 8) & 0xFF);
		pixelData[paletteEnd + 3] = (byte)((crc) & 0xFF);
	}
	//endregion
}
