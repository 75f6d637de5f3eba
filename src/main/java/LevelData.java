/**
 * Holds per-stage lookup tables keyed by an integer stage id. getStageIds lists the playable ids 0
 * to 21, and the other methods map one id to a name, description, cost, difficulty or reward. Ids
 * -1 and 99 are also accepted by every lookup. getStageReward is derived from getStageCost, so
 * changing a cost also changes the reward. The only outside state read is
 * BattleScreen.finishedStages, which isStageCompleted scans to check whether a stage has been
 * cleared.
 */
public class LevelData {
	/**
	 * Builds a new array on every call, filled so that ids[i] == i, giving 0 through 21. The extra
	 * ids -1 and 99 handled by the lookups are not included.
	 */
	int[] getStageIds() {
		int[] ids = new int[22];
		for(int i = 0;i<ids.length;i++)
			ids[i] = i;
		return ids;
	}
	String getStageDescription(int id)
	{
		String desc = "";
		// There is no default branch, so any id outside -1, 0 to 21 and 99 returns the empty
		// string set above.
		switch(id)
		{
		// Ids 99, 0 and -1 share one description. In getStageName, however, -1 and 99 get a name
		// different from stage 0.
		case 99:
		case 0:
		case -1:	desc = "Trên đường chinh chiến luôn có những kẻ không biết lượng sức, chúng ta sẽ cho bọn chúng nếm một chút lợi hại của chúng ta!";break;
		case 1:		desc = "Rốt cục xũng tìm được một ốc đảo nhỏ trong sa mạc! Nhanh lên, chúng ta còn có việc phải làm.";break;
		case 2:		desc = "Để đi tiếp thì nhất định phải đi qua Hồi âm hạp cốc, chỗ này thường xuất hiện thổ phỉ, phải hết sức cẩn trọng";break;
		case 3:		desc = "Mọi người trong trấn lâu nay bị một đám ác tặc ức hiếp, chúng ta phải ra tay nghĩa hiệp, giải cứu người dân.";break;
		case 4:		desc = "Thủ đô lúc này có một bọn thủ vệ quân chiếm giữ, sự hiện hữu của chúng với chúng ta là một tai hoạ ngầm, nhất định phải thanh lý.";break;
		case 5:		desc = "Không ổn, đã rơi vào vòng vây của bọn thổ phỉ, quân địch số lượng không ít, phải cẩn thận ứng phó!";break;
		case 6:		desc = "Cảng Bích Thủy đã bị quân địch chiếm lĩnh, chúng ta cần lập tức hắn đoạt lại, nếu không sẽ rất bất lợi cho kế hoạch lâu dài.";break;
		case 7:		desc = "Bình nguyên Gió, thoạt nhìn yên bình nhưng giao tranh sắp nổ ra khai!";break;
		case 8:		desc = "Quân địch số lượng tương đối nhiều, cần phải cẩn thận ứng phó, đặc biệt phải chú ý nhẫn giả và thích khách, loại này rất nhanh nhẹn.";break;
		case 9:		desc = "Truyền thuyết tại dãy núi Tinh Linh có một đám ma thú, rất khó đối phó, nếu muốn thuận lợi đi qua nơi này, chỉ có thể giải quyết bọn chúng!";break;
		case 10:	desc = "Cứ điểm Bruce có thủ vệ quân rất mạnh, thủ lĩnh trấn thủ nơi này là một nhân vật lợi hại";break;
		case 11:	desc = "Frost đế quốc đã tham chiến, chiến tranh chính thức bắt đầu, thắng bại mấu chốt đều ở tài lãnh đạo của bạn!";break;
		case 12:	desc = "Xâm nhập quân địch, khiêu chiến hắc ám đại pháp sư! Tất cả dựa vào bạn.";break;
		case 13:	desc = "Đế quốc Frost thế lực không thể coi thường, gian nan còn tiếp diễn, hãy cẩn thận ứng phó";break;
		case 14:	desc = "Long hệ chiến sĩ chiếm lĩnh nơi này, bọn chúng vô cùng mạnh mẽ.";break;
		case 15:	desc = "Cánh đồng Gió, rất nhiều quân địch mai phục, nhiều người vô tội đã bị hại ở đây, chúng ta phải vì họ báo thù!";break;
		case 16:	desc = "Rừng rậm hắc ám, một chiến trường ma pháp, địa điểm rất khó đối phó.";break;
		case 17:	desc = "Đại thiên sứ chiếm đóng bán đảo Phỉ Thúy, cực kì khó đánh bại.";break;
		case 18:	desc = "Lăng mộ Đế vương, lúc này xuất hiện quân địch dị thường vô cùng mạnh mẽ, nơi đây cất giấu rất nhiều bảo vật chờ bạn khám phá.";break;
		case 19:	desc = "Tà ác long ma thường xuất hiện ở đây, bọn chúng phi thường, rất khó đối phó!";break;
		case 20:	desc = "Lúc này là lúc khó khăn nhất, nhưng cũng là lúc quyết định tất cả . . .";break;
		case 21:	desc = "Quân địch mạnh thường không phải người khác, mà là chính mình !";break;
		}
		return desc;
	}
	String getStageName(int id)
	{
		String desc = "";
		switch(id)
		{
		// Ids -1 and 99 map to the same name, and stage 0 has its own.
		case -1:
		case 99: desc = "Thử luyện lính mới"; break;
		case 0: desc = "Thử thách nhỏ"; break;
		case 1: desc = "Tranh đoạt ốc đảo"; break;
		case 2: desc = "Hồi âm hạp cốc"; break;
		case 3: desc = "Giải phóng trấn nhỏ"; break;
		case 4: desc = "Đánh chiếm thủ đô"; break;
		case 5: desc = "Đột phá vòng vây"; break;
		case 6: desc = "Cảng Bích Thủy"; break;
		case 7: desc = "Bình nguyên Gió "; break;
		case 8: desc = "Tử thủy đầm"; break;
		case 9: desc = "Dãy núi Tinh Linh"; break;
		case 10: desc = "Cứ điểm"; break;
		case 11: desc = "Đế quốc Frost  1"; break;
		case 12: desc = "Đế quốc Frost  2"; break;
		case 13: desc = "Đế quốc Frost  3"; break;
		case 14: desc = "Sơn cốc Đồ Long"; break;
		case 15: desc = "Cánh đồng Gió"; break;
		case 16: desc = "Rừng rậm hắc ám"; break;
		case 17: desc = "Bán đảo Phỉ Thúy"; break;
		case 18: desc = "Đế vương mộ 1"; break;
		case 19: desc = "Đế vương mộ 2"; break;
		case 20: desc = "Đế vương mộ cuối cùng"; break;
		case 21: desc = "Khiêu chiến chính mình"; break;
		}
		return desc;
	}
	
	int getStageCost(int id)
	{
		// Unknown ids fall to the default and cost 0, which makes their reward 0 too. Costs rise
		// with id up to stage 20, but stage 21 returns 1, the lowest value in the table.
		switch(id)
		{
		case 99:
		case 0:
		case -1: return 2;
		case 1: return 5;
		case 2: return 10;
		case 3: return 15;
		case 4: return 15;
		case 5: return 20;
		case 6: return 25;
		case 7: return 30;
		case 8: return 30;
		case 9: return 30;
		case 10: return 35;
		case 11: return 40;
		case 12: return 45;
		case 13: return 50;
		case 14: return 55;
		case 15: return 60;
		case 16: return 65;
		case 17: return 70;
		case 18: return 75;
		case 19: return 80;
		case 20: return 90;
		case 21: return 1;
		default: return 0;
		}
	}
	int getStageDifficulty(int id)
	{
		// Starts at 0 so that ids not listed below report difficulty 0. The listed values do not
		// rise with id; for example, stage 4 is 12 while stage 12 is 9.
		int level = 0;
		switch(id)
		{
		case -1:
		case 99:
		case 0: level = 6; break;
		case 1: level = 7; break;
		case 2: level = 8; break;
		case 3: level = 10; break;
		case 4: level = 12; break;
		case 5: level = 10; break;
		case 6: level = 10; break;
		case 7: level = 10; break;
		case 8: level = 10; break;
		case 9: level = 10; break;
		case 10: level = 10; break;
		case 11: level = 10; break;
		case 12: level = 9; break;
		case 13: level = 12; break;
		case 14: level = 10; break;
		case 15: level = 8; break;
		case 16: level = 8; break;
		case 17: level = 8; break;
		case 18: level = 8; break;
		case 19: level = 12; break;
		case 20: level = 12; break;
		case 21: level = 8; break;
		}
		return level;
	}
	// The list holds stage ids as strings
	boolean isStageCompleted(int id)
	{
		// The list size is read once before the loop, and the list is searched linearly from the
		// start. The first element whose parsed value equals id returns true, so duplicate entries
		// make no difference. Parsing happens on every call, and an element that is not a numeric
		// String makes the cast or Integer.parseInt throw instead of being skipped.
		int temp = BattleScreen.finishedStages.size();
		for(int i = 0;i<temp;i++)
		{
			if(Integer.parseInt((String)BattleScreen.finishedStages.elementAt(i)) == id)
			{
				return true;
			}
		}
		return false;
	}
	
	int getStageReward(int id)
	{
		// The reward is always 150 times the cost. For example, stage 5 costs 20 and pays 3000,
		// stage 21 costs 1 and pays 150, and an unknown id pays 0.
		return getStageCost(id)*150;
	}

	
	
}
