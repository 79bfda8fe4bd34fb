<label for="category_list">Remove Segment</label> <select id="category_list"></select>
